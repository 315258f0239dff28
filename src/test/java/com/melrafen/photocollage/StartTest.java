/*
 * Checks the first screen. After start, the layout chooser is shown with no layout selected, and
 * the selected element is bound to the activity. Each of the two pagers has eight pages. The eight
 * buttons on each pager's first page are tagged with consecutive layout numbers: 0 to 7 on the
 * normal pager and 256 to 263 on the fancy one.
 */
package com.melrafen.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zentertain.photocollage2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensTheLayoutChooserWithItsPagesOfEightButtons() {
        MainActivity activity = AppHost.start();

        assertTrue(CollageUtils.currentFragment instanceof PhotoGridFragment);
        // -1 means that no layout has been picked yet.
        assertEquals(-1, CollageUtils.selectedIndex);
        assertSame(activity, CollageUtils.selectedElement.getContext());
        View chooser = CollageUtils.currentFragment.getView();
        assertTrue(chooser.isShown());

        ViewPager normal = chooser.findViewById(R.id.grid_normal_view_pager);
        ViewPager fancy = chooser.findViewById(R.id.grid_fancy_view_pager);
        assertEquals(8, normal.getAdapter().getCount());
        assertEquals(8, fancy.getAdapter().getCount());
        assertPageTags((ViewGroup) normal.getChildAt(0), 0);
        assertPageTags((ViewGroup) fancy.getChildAt(0), 256);
    }

    private static final int[] BUTTON_IDS = {R.id.grid_item_image_button_0, R.id.grid_item_image_button_1,
            R.id.grid_item_image_button_2, R.id.grid_item_image_button_3, R.id.grid_item_image_button_4,
            R.id.grid_item_image_button_5, R.id.grid_item_image_button_6, R.id.grid_item_image_button_7};

    /**
     * Button i must be tagged firstLayout + i; for example, firstLayout 256 gives button 3 the tag
     * 259.
     */
    static void assertPageTags(ViewGroup page, int firstLayout) {
        for (int i = 0; i < 8; i++) {
            assertEquals(firstLayout + i, page.findViewById(BUTTON_IDS[i]).getTag());
        }
    }
}
