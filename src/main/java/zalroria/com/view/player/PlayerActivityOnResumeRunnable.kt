/*
 * A Runnable singleton whose run does nothing, usable wherever a Runnable is required.
 */
package zalroria.com.view.player

object PlayerActivityOnResumeRunnable : Runnable {

    override fun run() {}
}
