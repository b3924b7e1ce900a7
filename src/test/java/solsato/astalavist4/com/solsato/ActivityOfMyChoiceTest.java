/*
 * Checks that ActivityOfMyChoice, once set up, turns system-bar insets dispatched to its root
 * layout into padding on the matching edges, and that it creates its options menu.
 */
package solsato.astalavist4.com.solsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ActivityOfMyChoiceTest {

    @Test
    public void opensPadsItsRootByTheInsetsAndInflatesItsMenu() {
        ActivityOfMyChoice screen = Robolectric.buildActivity(ActivityOfMyChoice.class).setup().get();
        View root = screen.findViewById(R.id.relActivityOfMyChoice);

        // Four different values, one per edge, so a swapped pair of edges fails an assertion.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());

        assertEquals(1, root.getPaddingLeft());
        assertEquals(2, root.getPaddingTop());
        assertEquals(3, root.getPaddingRight());
        assertEquals(4, root.getPaddingBottom());
        // True means the menu is to be shown; RoboMenu gives the inflation a menu to fill.
        assertTrue(screen.onCreateOptionsMenu(new RoboMenu(screen)));
    }
}
