package scan

import com.bingoogolapple.qrcode.core.QRCodeView

/** A scan screen, as the QR code view sees it: it hears the text of each code found. */
interface QrScanDelegate : QRCodeView.Delegate
