/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no package registry here serves.
 * Every member the app's activities call is android.app.Activity's, so this adds nothing.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity
{
}
