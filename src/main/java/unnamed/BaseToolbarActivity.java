package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * Base of the screens: a bar with the page's title and an optional up arrow. Each screen takes
 * part in the config flow while it is open.
 */
public abstract class BaseToolbarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins after super.onCreate and leaves before super.onDestroy, so the flow lists this
        // screen exactly while it lives.
        ConfigFlowManager.join(this);
    }

    @Override
    protected void onDestroy() {
        ConfigFlowManager.leave(this);
        super.onDestroy();
    }

    /**
     * Sets up the window's action bar as this screen's bar.
     */
    public void initToolbar() {
        // getActionBar is null when the theme has no action bar; such screens cannot call this.
        getActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Shows the up arrow; up leaves the screen.
     */
    public void setDisplayHomeAsUpEnabled() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getPageName() {
        // The simple class name, e.g. "DeviceEzConfigActivity".
        return getClass().getSimpleName();
    }
}
