/*
 * Exercises signing and validation end to end through the command-line style entry points, using
 * string arrays as arguments. A @BeforeAll step makes a self-signed RSA certificate, stores its
 * key in a PKCS#12 file and its chain in a .p7b file, and every test then reads these through the
 * static fields. Most tests build an input (a PDF, a MIME message or raw bytes), call Signer.sign,
 * then Validator.validate, and check key=value lines in the returned report. Every Signer or
 * Validator call carries a -key made by PathChecksum from the exact path it names. Other tests
 * cover the refusal of a wrong key, ReflectionUtil's printed error codes and Stamp placeholder
 * filling from a file or over HTTP.
 */
package es.brarovia.signer.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpServer;

import es.brarovia.signer.data.xml.Stamp;
import es.brarovia.signer.data.xml.Text;
import es.brarovia.signer.exception.AccessException;
import es.brarovia.signer.exception.ReflectionUtil;
import es.brarovia.signer.exception.SignatureNotValidException;
import es.brarovia.signer.pdf.PdfInspector;
import es.brarovia.signer.util.PathChecksum;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Signs and validates through Signer.sign / Validator.validate with a PKCS#12 key made here.
 */
class SignerValidatorTest {

	@TempDir
	static Path dir;

	/**
	 * Written by createKey; the store and the key entry both use the password "secreto", which is
	 * why every signing call passes -clave secreto.
	 */
	static String p12;

	/**
	 * Sits in a "claves" subdirectory; the first test copies it into a separate trust directory
	 * instead of pointing there.
	 */
	static Path p7b;

	/**
	 * One 200-wide, 60-high stamp with a single text whose content holds the ${firmante}
	 * placeholder, filled from the properties given with it.
	 */
	static final String STAMP = "<sello><anchura>200</anchura><altura>60</altura><posicion>II</posicion>"
			+ "<x>20</x><y>20</y><vertical>false</vertical><textos><texto>"
			+ "<contenido>Firmado por ${firmante}</contenido><fuente>Helvetica</fuente><size>10</size>"
			+ "<color>0,0,128</color><longitud>-1</longitud><x>5</x><y>40</y></texto></textos>"
			+ "<imagenes/></sello>";

	@BeforeAll
	static void createKey() throws Exception {
		// Registers Bouncy Castle so that gen.generate(..., "BC") below can find the provider by
		// name.
		Security.addProvider(new BouncyCastleProvider());
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair kp = kpg.generateKeyPair();
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		X500Principal name = new X500Principal("CN=Firmante Prueba, O=Brarovia, C=ES");
		// The current time in milliseconds gives each run a different serial number.
		gen.setSerialNumber(BigInteger.valueOf(System.currentTimeMillis()));
		gen.setIssuerDN(name);
		gen.setSubjectDN(name);
		// Validity starts 60000 ms (one minute) in the past so a check made right away finds the
		// certificate already valid, and it ends 86400000 ms (one day) later.
		gen.setNotBefore(new Date(System.currentTimeMillis() - 60000));
		gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		gen.setPublicKey(kp.getPublic());
		gen.setSignatureAlgorithm("SHA1WithRSAEncryption");
		gen.addExtension(X509Extensions.KeyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
		X509Certificate cert = gen.generate(kp.getPrivate(), "BC");

		KeyStore ks = KeyStore.getInstance("PKCS12");
		// A new KeyStore has to be loaded, here with nulls for an empty one, before setKeyEntry
		// can be called.
		ks.load(null, null);
		ks.setKeyEntry("firmante", kp.getPrivate(), "secreto".toCharArray(), new Certificate[] { cert });
		p12 = dir.resolve("firmante.p12").toString();
		try (OutputStream out = new FileOutputStream(p12)) {
			ks.store(out, "secreto".toCharArray());
		}
		p7b = Files.createDirectories(dir.resolve("claves")).resolve("firmante.p7b");
		// Encodes a one-certificate path as PKCS7, the format the validator reads through -p7b.
		Files.write(p7b, CertificateFactory.getInstance("X.509")
				.generateCertPath(Arrays.asList(cert)).getEncoded("PKCS7"));
	}

	/**
	 * Writes a one-page PDF holding one paragraph and returns its path; the Document must be
	 * closed for the file to be complete.
	 */
	static String pdf(String name) throws Exception {
		String path = dir.resolve(name).toString();
		com.lowagie.text.Document d = new com.lowagie.text.Document();
		PdfWriter.getInstance(d, new FileOutputStream(path));
		d.open();
		d.add(new Paragraph("Documento de prueba"));
		d.close();
		return path;
	}

	/**
	 * The access key every Signer and Validator call needs for that path; wrongAccessCodeIsRefused
	 * shows that any other value is rejected.
	 */
	static String key(String path) {
		return PathChecksum.generate(path);
	}

	@Test
	void pdfWithStampAndPermissionsSignsAndValidates() throws Exception {
		String in = pdf("in.pdf");
		Path sello = Files.writeString(dir.resolve("sello.xml"), STAMP);
		Path datos = Files.writeString(dir.resolve("datos.properties"), "firmante=Ana Perez\n");
		String out = dir.resolve("firmado.pdf").toString();
		Signer.sign(new String[] { "-pkcs", p12, "-clave", "secreto", "-nom", "Ana", "-razon", "Prueba",
				"-loc", "Valencia", "-sello", sello.toString(), "-datos", datos.toString(), "-cp", "propietario",
				"-noprint", "-o", out, "-key", key(in), in });

		// The reader must be opened with the owner password, because the signing call set one with
		// -cp.
		PdfReader reader = new PdfReader(out, "propietario".getBytes());
		float[] pos = reader.getAcroFields().getFieldPositions("Signature1");
		// getFieldPositions gives {page, llx, lly, urx, ury}, so pos[0] is page 1 and pos[3] -
		// pos[1] is urx - llx, the 200 width taken from the stamp's anchura.
		assertEquals(1f, pos[0]);
		assertEquals(200f, pos[3] - pos[1], 0.01f);
		// -noprint leaves the ALLOW_PRINTING bit cleared in the document's permissions.
		assertEquals(0, reader.getPermissions() & PdfWriter.ALLOW_PRINTING);
		assertTrue(new PdfInspector(out).inspect().contains("Signature Names:\n[Signature1]"));
		assertEquals("SHA256", reader.getAcroFields().verifySignature("Signature1").getHashAlgorithm());

		Path confianza = Files.createDirectories(dir.resolve("confianza"));
		Files.copy(p7b, confianza.resolve("firmante.p7b"));
		// The key is taken for out, the signed file being validated, not for the original input.
		String report = Validator.validate(new String[] { "-cp", "propietario", "-p7b", confianza.toString(),
				"-claves", "firmante.p7b", "-key", key(out), out });
		assertTrue(report.contains("num_firmas=1"), report);
		assertTrue(report.contains("nombre=Ana"), report);
		assertTrue(report.contains("razon=Prueba"), report);
		assertTrue(report.contains("cn=Firmante Prueba"), report);
		assertTrue(report.contains("firma_valida=true"), report);
		assertTrue(report.contains("certificado_valido=true"), report);
		// No -ini: the report goes next to the document.
		assertEquals(report, Files.readString(dir.resolve("firmado.ini")));

		// The trust file moves (the cached one is gone): a -claves list that misses it fails, and
		// -nokeystore goes on to search the rest of the directory.
		Files.move(confianza.resolve("firmante.p7b"), confianza.resolve("movida.p7b"));
		String[] otra = { "-cp", "propietario", "-p7b", confianza.toString(), "-claves", "firmante.p7b",
				"-key", key(out), out };
		// Only firmante.p7b is listed with -claves and it is now named movida.p7b, so no trusted
		// certificate is found.
		assertTrue(Validator.validate(otra).contains("certificado_valido=false"));
		// Prepends -nokeystore: copyOf makes an array one slot longer, arraycopy shifts every
		// argument right by one, and slot 0 takes the flag; for example, 9 arguments become 10.
		String[] todas = Arrays.copyOf(otra, otra.length + 1);
		System.arraycopy(otra, 0, todas, 1, otra.length);
		todas[0] = "-nokeystore";
		assertTrue(Validator.validate(todas).contains("certificado_valido=true"));
	}

	@Test
	void tamperedPdfIsReportedInvalid() throws Exception {
		// Without -o the signed PDF is written over in, as the later read of in, which reports one
		// signature, shows.
		String in = pdf("t.pdf");
		Signer.sign(new String[] { "-pkcs", p12, "-clave", "secreto", "-key", key(in), in });
		byte[] bytes = Files.readAllBytes(Path.of(in));
		// ISO_8859_1 maps each byte to exactly one char, so the index found in the text is also
		// the byte offset in the array.
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		int i = text.indexOf("Producer");
		assertTrue(i > 0);
		// "Producer" has 8 characters, so i + 12 is 4 bytes past the key name; flipping the lowest
		// bit there changes the signed content.
		bytes[i + 12] ^= 1;
		Files.write(Path.of(in), bytes);

		// No -cp is given because this document was signed without a password.
		String report = Validator.validate(new String[] { "-key", key(in), in });
		assertTrue(report.contains("num_firmas=1"), report);
		assertTrue(report.contains("firma_valida=false"), report);
	}

	@Test
	void mimeSignsAndValidates() throws Exception {
		// A one-part multipart message written as raw MIME, which the signer turns into a
		// multipart/signed message.
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart part = new MimeBodyPart();
		part.setText("Texto del mensaje");
		mp.addBodyPart(part);
		String in = dir.resolve("mensaje.mim").toString();
		try (OutputStream out = new FileOutputStream(in)) {
			mp.writeTo(out);
		}
		String out = dir.resolve("firmado.mim").toString();
		Signer.sign(new String[] { "-pkcs", p12, "-clave", "secreto", "-o", out, "-key", key(in), in });
		assertTrue(Files.readString(Path.of(out)).contains("multipart/signed"));

		String report = Validator.validate(new String[] { "-key", key(out), out });
		assertTrue(report.contains("firma_valida=true"), report);
		assertTrue(report.contains("certificado_valido=true"), report);
	}

	@Test
	void otherFormatSignsToSignFileAndValidatesWithP7b() throws Exception {
		// Five raw bytes in no recognised format, so the signature goes to a detached file with
		// ".sign" added to the input name.
		Path in = Files.write(dir.resolve("datos.bin"), new byte[] { 1, 2, 3, 4, 5 });
		Signer.sign(new String[] { "-pkcs", p12, "-clave", "secreto", "-key", key(in.toString()), in.toString() });
		String sign = in + ".sign";
		assertTrue(Files.size(Path.of(sign)) > 0);

		// -extsign names the detached signature, -p7b the trust file directly, and -ini the place
		// the report is written instead of next to the input.
		String report = Validator.validate(new String[] { "-extsign", sign, "-p7b", p7b.toString(),
				"-ini", dir.resolve("otro.ini").toString(), "-key", key(in.toString()), in.toString() });
		assertTrue(report.contains("firma_valida=true"), report);
		assertEquals(report, Files.readString(dir.resolve("otro.ini")));

		// Only the last byte changes (5 to 6), which is enough for the detached signature to fail.
		Files.write(in, new byte[] { 1, 2, 3, 4, 6 });
		report = Validator.validate(new String[] { "-extsign", sign, "-p7b", p7b.toString(),
				"-key", key(in.toString()), in.toString() });
		assertTrue(report.contains("firma_valida=false"), report);
	}

	@Test
	void wrongAccessCodeIsRefused() throws Exception {
		String in = pdf("r.pdf");
		String out = dir.resolve("r-firmado.pdf").toString();
		// Appending "0" makes the key wrong; signing must throw AccessException before any output
		// file is created.
		assertThrows(AccessException.class, () -> Signer.sign(new String[] { "-pkcs", p12, "-clave", "secreto",
				"-o", out, "-key", key(in) + "0", in }));
		assertFalse(Files.exists(Path.of(out)));
	}

	@Test
	void reflectionUtilListsTheErrorCodeOfEachException() throws Exception {
		// System.out is swapped for a buffer so ReflectionUtil's printing can be checked, and it
		// is put back in finally even if main throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ReflectionUtil.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// Each exception class is expected with its name followed by "codigo de error" and its
		// code: -14 for AccessException and -21 for SignatureNotValidException.
		assertTrue(printed.toString().contains(AccessException.class.getName() + " codigo de error -14"), printed.toString());
		assertTrue(printed.toString().contains(SignatureNotValidException.class.getName() + " codigo de error -21"), printed.toString());
	}

	@Test
	void stampFromXmlTakesValuesFromHttpProperties() throws Exception {
		Path sello = Files.writeString(dir.resolve("sello-http.xml"), STAMP);
		// Port 0 lets the system choose a free port, which is read back through
		// getAddress().getPort() to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/datos.properties", ex -> {
			byte[] body = "firmante=Luis Gil\n".getBytes(StandardCharsets.ISO_8859_1);
			// The length sent in the headers must match the body written next.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			// The second argument is the URL of the properties instead of a file path.
			Stamp stamp = Stamp.getInstance(sello.toString(),
					"http://127.0.0.1:" + server.getAddress().getPort() + "/datos.properties");
			Text text = (Text) stamp.getTextos().get(0);
			assertEquals("Firmado por Luis Gil", text.getContenido());
		} finally {
			// Stops the server in finally so a failed assertion does not leave it running.
			server.stop(0);
		}
		// Adjacent placeholders, the first one empty: both are filled.
		sello = Files.writeString(dir.resolve("sello-pegado.xml"), STAMP.replace("Firmado por ", "${titulo}"));
		// titulo has an empty value; with ${titulo} put right before ${firmante}, the result must
		// be just the second value.
		Path datos = Files.writeString(dir.resolve("datos-pegado.properties"), "titulo=\nfirmante=Ana Perez\n");
		Text text = (Text) Stamp.getInstance(sello.toString(), datos.toString()).getTextos().get(0);
		assertEquals("Ana Perez", text.getContenido());
		// A value with an ampersand and angle brackets is filled in as text.
		datos = Files.writeString(dir.resolve("datos-amp.properties"), "titulo=\nfirmante=Gil & <Hijos>\n");
		// The value carries &, < and >, which would be markup inside XML; it must come back
		// unchanged as plain text.
		text = (Text) Stamp.getInstance(sello.toString(), datos.toString()).getTextos().get(0);
		assertEquals("Gil & <Hijos>", text.getContenido());
	}
}
