package app.dataprotection

fun DialogScreen(composer: p0.j_2, changed: Int) {
    val restartComposer = composer.r(675963229)
    if (changed == 0 && restartComposer.u()) {
        restartComposer.A()
    } else {
        u2.b_2.a({},
            u2.q(20), dialogContent, restartComposer, 438, 0)
    }
    // Re-run this function when its restart scope is invalidated
    val scope = restartComposer.Z()
    if (scope != null) {
        // The incoming Int is ignored. The captured changed is reused with its lowest bit set.
        scope.d = { recomposer: p0.j_2, _: Int ->
            DialogScreen(recomposer, uf.q1_2.e(changed or 1))
        }
    }
}
