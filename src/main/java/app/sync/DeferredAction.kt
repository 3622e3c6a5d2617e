/*
 * Runs one of several deferred actions picked by kind, with its three arguments stored untyped and
 * cast back on invoke. Kinds 0 and 1 finish a pending FirmwareUpdater wait: they mark a shared
 * flag done, cancel its TimeoutRunnable on the FirmwareUpdater main handler and post a
 * DispatchTask for the callback. Kind 2 and every other kind clean a certificate chain with the
 * pinner's chain cleaner, which the companion reaches by reflection.
 */
package app.sync

import function.ObjectProvider
import kotlin.jvm.internal.Ref
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.X509Certificate

class DeferredAction(
    val first: Any,
    val kind: Int,
    val second: Any,
    val third: Any
) : ObjectProvider {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val completed = first as Ref.BooleanRef
                // Setting the flag first means a TimeoutRunnable that runs after this point finds
                // it set and doesn't fail the update.
                completed.element = true
                val handler = FirmwareUpdater.mainHandler
                val timeoutRunnable = second as TimeoutRunnable
                handler.removeCallbacks(timeoutRunnable)
                val callback = third as OtaPowerCallback
                handler.post(DispatchTask(callback, 2))
                return Unit
            }
            1 -> {
                val completed = first as Ref.BooleanRef
                completed.element = true
                val handler = FirmwareUpdater.mainHandler
                val timeoutRunnable = second as TimeoutRunnable
                handler.removeCallbacks(timeoutRunnable)
                val callback = third as FirmwareVersionCallback
                handler.post(DispatchTask(callback, 3))
                return Unit
            }
            2 -> {
                val certificatePinner = first as CertificatePinner
                // Going by the casts, second holds the peer certificates and third is the hostname
                // handed to the cleaner.
                val hostname = second as List<*>
                val tag = third as String
                @Suppress("UNCHECKED_CAST")
                val peerCertificates = hostname as List<Certificate>
                // Without a chain cleaner the peer's certificates are checked as they came.
                return (chainCleaner(certificatePinner)?.clean(peerCertificates, tag) ?: peerCertificates)
                    .map { it as X509Certificate }
            }
            else -> {
                val certificatePinner = first as CertificatePinner
                val unverifiedHandshake = second as Handshake
                val address = third as Address
                // Here a missing chain cleaner throws instead of falling back to the raw peer
                // certificates as kind 2 does.
                return chainCleaner(certificatePinner)!!.clean(unverifiedHandshake.peerCertificates, address.url.host)
            }
        }
    }

    private companion object {
        // The pinner's chain cleaner is internal to okhttp; its getter is public in the bytecode.
        fun chainCleaner(pinner: CertificatePinner): CertificateChainCleaner? =
            CertificatePinner::class.java.getMethod("getCertificateChainCleaner\$okhttp").invoke(pinner)
                as CertificateChainCleaner?
    }
}
