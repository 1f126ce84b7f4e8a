package com.fr.report.cell.painter.barcode.qrcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the report engine's QR code painter, handing on to zxing: the module matrix of the bytes at
 * the error correction level (L, M, Q, H) and version set. The bytes are encoded as they are (byte mode).
 */
public class QRCode {

    private char errorCorrect = 'M';
    private char encodeMode = 'B';
    private int version;

    public void setQrcodeErrorCorrect(char errorCorrect) {
        this.errorCorrect = errorCorrect;
    }

    public void setQrcodeEncodeMode(char encodeMode) {
        this.encodeMode = encodeMode;
    }

    public void setQrcodeVersion(int version) {
        this.version = version;
    }

    /**
     * The matrix, [x][y], true for a dark module. Throws when the bytes do not fit the version.
     */
    public boolean[][] calQrcode(byte[] bytes) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.ISO_8859_1.name());
        if (version > 0) {
            hints.put(EncodeHintType.QR_VERSION, version);
        }
        ByteMatrix matrix = Encoder.encode(new String(bytes, StandardCharsets.ISO_8859_1),
                ErrorCorrectionLevel.valueOf(String.valueOf(errorCorrect)), hints).getMatrix();
        boolean[][] out = new boolean[matrix.getWidth()][matrix.getHeight()];
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                out[x][y] = matrix.get(x, y) == 1;
            }
        }
        return out;
    }
}
