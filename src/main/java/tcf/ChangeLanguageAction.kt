/*
 * Switches the stored language only when the stored one is non-blank and differs. It then saves
 * device storage, applies tcf.a to the controller and forwards a non-blank tcf.c to languageSync.
 * The callback runs afterwards in either case.
 */
package tcf

import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF

internal class ChangeLanguageAction(
    private val controller: TcfController,
    private val language: String,
    private val tcf: StorageTCF,
    private val callback: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val currentLanguage = controller.deviceStorage.language
        if (currentLanguage.isNotBlank() && currentLanguage != language) {
            controller.deviceStorage.language = language
            controller.deviceStorage.save()
            controller.setLanguage(tcf.a)
            tcf.c?.let {
                if (it.isNotBlank()) {
                    controller.languageSync.update(it)
                }
            }
        }
        callback.invoke()
    }
}
