/*
 * Stand-in for SearchableSpinner (in.galaxyofandroid.spinerdialog), which no registry serves: the
 * callback of SpinnerDialog.
 */
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    /** Called with the tapped item and its position in the list the dialog was given. */
    void onClick(String item, int position);
}
