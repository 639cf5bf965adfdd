package com.evtetra.app

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * DataStore puts a written file in place with Files.move(REPLACE_EXISTING), which on this JVM
 * deletes the old file before renaming the new one. A read in between finds no file and gets empty
 * preferences: the stored login token reads as missing and the app signs the user out. Under the
 * tests the file is put in place by one rename, so a read finds the old file or the new one.
 */
@Implements(className = "androidx.datastore.core.Api26Impl", isInAndroidSdk = false)
class AtomicFileMove {
    @Implementation
    fun move(srcFile: File, dstFile: File): Boolean = try {
        Files.move(srcFile.toPath(), dstFile.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING)
        true
    } catch (e: IOException) {
        false
    }
}
