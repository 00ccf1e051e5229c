/*
 * List-row widget click callback whose selector argument is a String.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.view.View;

public interface ListItemClickHelp2 {
     void onClick(View item, View widget, int position, String which);
}
