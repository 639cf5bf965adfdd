package app.consent3

internal class SelectItemAction(private val controller: ConsentController, private val onError: (jt.h_2) -> Unit) : (jt.i_2) -> Unit {
    override fun invoke(error: jt.i_2) {
        // Posted through core events rather than calling onError directly here.
        controller.core.events().post(ConsentCallbackAction(onError, error))
    }
}
