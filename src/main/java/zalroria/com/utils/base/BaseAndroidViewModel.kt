package zalroria.com.utils.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models; they are created directly with their no-arg constructors.
 */
open class BaseAndroidViewModel : ViewModel()
