/*
 * Declares a view model with no members beyond those of BaseAndroidViewModel.
 */
package zalroria.com.view.upload

import zalroria.com.utils.base.BaseAndroidViewModel

class UploadViewModel : BaseAndroidViewModel() {

}
