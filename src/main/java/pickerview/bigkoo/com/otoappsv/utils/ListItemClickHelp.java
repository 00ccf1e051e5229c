/*
 * Callback for a click on a widget inside a list row.
 */
package pickerview.bigkoo.com.otoappsv.utils;

import android.view.View;

public interface ListItemClickHelp {
     void onClick(View item, View widget, int position, int which);
}
