/*
 * Adds a fragment into the container view with the given id inside a single fragment transaction,
 * committing it right after the add.
 */
package zalroria.com.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtil {

   public  static void addFragmentToActivity(FragmentManager fm,Fragment fragment,int layoutId)
    {
        FragmentTransaction tr = fm.beginTransaction();
        tr.add(layoutId,fragment);
        tr.commit();
    }
}
