/*
 * Shows one screen whose root view is padded by the system bar and display cutout insets so that
 * content is not drawn beneath them. It also offers an options menu inflated from a menu resource.
 * Menu selections go to the default Activity handling.
 */
package solsato.astalavist4.com.solsato;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ActivityOfMyChoice extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_of_my_choice);

        final View root = findViewById(R.id.relActivityOfMyChoice);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            // OR-ing the two inset types gives the larger extent of either on each side, so a
            // cutout deeper than the status bar still pushes content clear.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Returning the insets without consuming them lets child views still receive them.
            return insets;
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_of_my_choice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
