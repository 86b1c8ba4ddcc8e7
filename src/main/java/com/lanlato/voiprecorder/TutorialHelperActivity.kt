/*
 * Shows the static Helper setup tutorial; nothing on it is wired up, so the binding is used only
 * for its root view.
 */
package com.lanlato.voiprecorder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanlato.voiprecorder.databinding.ActivityTutorialHelperBinding

class TutorialHelperActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityTutorialHelperBinding.inflate(layoutInflater).root)
    }
}
