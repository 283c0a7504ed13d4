/*
 * One privacy spinner entry: a title and an Int image.
 */
package zalroria.com.model.upload

class ModelPrivacySpinnerItem(var title: String, var image: Int) {
}
