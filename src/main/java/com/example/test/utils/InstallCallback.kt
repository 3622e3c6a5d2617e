package com.example.test.utils

/** Told whether a downloaded package was unzipped into its install folder. */
interface InstallCallback {
    fun onUnzipResult(mInstallDir: String?, unzip: Boolean)
}
