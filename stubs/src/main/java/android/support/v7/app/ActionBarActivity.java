/*
 * Stand-in for the support library's ActionBarActivity, which appcompat-v7 28.0.0 no longer has
 * (it was the old name of AppCompatActivity).
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
