package es.brarovia.signer.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import es.brarovia.signer.util.PathChecksum;
import es.brarovia.signer.util.ServiciosGVA;
import gva.ideas.Certificado;
import gva.ideas.DispositivoPKI;
import gva.ideas.OCSP;
import gva.ideas.excepciones.ExcepcionOCSP;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPReq;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.es001.ServiciosPkiServer;
import stubs.es001.TsaServer;
import stubs.es001.mscapi.SunMSCAPI;
import zenvolio.ocsp.ocspNetProtocol.OCSPClient;

/**
 * The jobs that meet outside hosts: an OpenSSL CA with `openssl ocsp` behind a 127.0.0.1 HTTP front
 * (which also serves the CA certificate named as caIssuers), the TSA and SOAP PKI stand-ins, the
 * SunMSCAPI store stand-in, and SoftHSM (through SunPKCS11 and through the IdeasCrypt stand-in;
 * those cases need SOFTHSM2_CONF, see /tmp/ci).
 */
class HostsTest {

	/**
	 * SoftHSM PKCS#11 module path, taken from SOFTHSM2_MODULE or a default location; the SoftHSM
	 * cases run only if this file exists.
	 */
	static final String SOFTHSM = System.getenv().getOrDefault("SOFTHSM2_MODULE", "/usr/lib/softhsm/libsofthsm2.so");

	/**
	 * Shared by all tests; it holds the CA, keys, certificates, index.txt and the scratch files
	 * that the commands and OCSP handler reuse.
	 */
	@TempDir
	static Path dir;

	static HttpServer front;

	static TsaServer tsa;

	/**
	 * Stays null unless SoftHSM was set up, and the SoftHSM cases are skipped through assumeTrue
	 * in that case.
	 */
	static String dll;

	/**
	 * Base URL of the front, with the ephemeral port chosen at bind time; it is baked into the
	 * signer certificates, so the server must be bound before ext.cnf is written.
	 */
	static String base;

	@BeforeAll
	static void hosts() throws Exception {
		front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + front.getAddress().getPort();
		// The file is read at request time, which is after hosts() has created ca.der.
		front.createContext("/ca.crt", ex -> reply(ex, "application/pkix-cert", Files.readAllBytes(dir.resolve("ca.der"))));
		front.createContext("/ocsp", ex -> ocsp(ex, "ca"));
		// Same responder as /ocsp, but reply() sends the answer chunked because the path ends in
		// "-trozos".
		front.createContext("/ocsp-trozos", ex -> ocsp(ex, "ca"));
		// Signed by the self-signed "ajeno" certificate, which the CA never issued, so a client
		// must reject the response.
		front.createContext("/ocsp-ajeno", ex -> ocsp(ex, "ajeno"));
		front.start();
		tsa = TsaServer.start(0);

		openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ca.key", "-out", "ca.crt", "-days", "30",
				"-subj", "/CN=CA Prueba", "-addext", "basicConstraints=critical,CA:TRUE",
				"-addext", "keyUsage=keyCertSign,cRLSign");
		openssl("x509", "-in", "ca.crt", "-outform", "DER", "-out", "ca.der");
		openssl("req", "-x509", "-newkey", "rsa:2048", "-nodes", "-keyout", "ajeno.key", "-out", "ajeno.crt", "-days", "30",
				"-subj", "/CN=Respondedor ajeno");
		// AIA in each issued certificate points to this run's front for both OCSP and the CA
		// certificate.
		Files.writeString(dir.resolve("ext.cnf"), "keyUsage=critical,digitalSignature,nonRepudiation,keyEncipherment\n"
				+ "authorityInfoAccess=OCSP;URI:" + base + "/ocsp,caIssuers;URI:" + base + "/ca.crt\n");
		// Serials 0x1001 and 0x1002 are hexadecimal, matching the serial column of index.txt
		// below.
		for (String[] c : new String[][] { { "bueno", "1001" }, { "revocado", "1002" } }) {
			openssl("req", "-newkey", "rsa:2048", "-nodes", "-keyout", c[0] + ".key", "-out", c[0] + ".csr",
					"-subj", "/CN=Firmante " + c[0] + "/O=001_es/C=ES");
			openssl("x509", "-req", "-in", c[0] + ".csr", "-CA", "ca.crt", "-CAkey", "ca.key", "-set_serial", "0x" + c[1],
					"-days", "30", "-extfile", "ext.cnf", "-out", c[0] + ".crt");
			// Both PKCS#12 files use the password "secreto", and the tests open them with it.
			openssl("pkcs12", "-export", "-inkey", c[0] + ".key", "-in", c[0] + ".crt", "-name", c[0], "-passout",
					"pass:secreto", "-keypbe", "PBE-SHA1-3DES", "-certpbe", "PBE-SHA1-3DES", "-macalg", "sha1",
					"-out", c[0] + ".p12");
		}
		// A certs-only PKCS#7 holding the good signer's certificate, later passed as -p7b to
		// validate an external signature.
		openssl("crl2pkcs7", "-nocrl", "-certfile", "bueno.crt", "-outform", "DER", "-out", "bueno.p7b");
		// Rows follow the openssl ca index layout of status, expiry, revocation time, hex serial,
		// file and DN. V marks 1001 valid and R marks 1002 revoked, which is what `openssl ocsp`
		// reports.
		Files.writeString(dir.resolve("index.txt"), "V\t301231235959Z\t\t1001\tunknown\t/CN=Firmante bueno\n"
				+ "R\t301231235959Z\t260101000000Z\t1002\tunknown\t/CN=Firmante revocado\n");

		if (System.getenv("SOFTHSM2_CONF") != null && Files.exists(Path.of(SOFTHSM))) {
			// The signer takes a PKCS#11 library only by a name ending in .dll.
			dll = Files.createSymbolicLink(dir.resolve("softhsm2.dll"), Path.of(SOFTHSM)).toString();
			// Exit status is ignored, so a token that does not exist yet does not fail setup.
			run("softhsm2-util", "--delete-token", "--token", "es001");
			assertEquals(0, run("softhsm2-util", "--init-token", "--free", "--label", "es001", "--pin", "1234",
					"--so-pin", "4321"));
			openssl("pkey", "-in", "bueno.key", "-outform", "DER", "-out", "bueno.key.der");
			openssl("x509", "-in", "bueno.crt", "-outform", "DER", "-out", "bueno.der");
			// Key and certificate share id 01 and label "bueno", so the token presents them as one
			// pair.
			for (String[] o : new String[][] { { "bueno.key.der", "privkey" }, { "bueno.der", "cert" } }) {
				assertEquals(0, run("pkcs11-tool", "--module", SOFTHSM, "--login", "--pin", "1234", "--token-label",
						"es001", "--write-object", o[0], "--type", o[1], "--id", "01", "--label", "bueno"));
			}
		}
	}

	@AfterAll
	static void stop() {
		front.stop(0);
		tsa.close();
	}

	/**
	 * OCSP: each request is answered by `openssl ocsp` from the CA's index.txt, signed by the CA or, at
	 * /ocsp-ajeno, by a responder the CA never authorised; /ocsp-trozos sends it chunked.
	 */
	static synchronized void ocsp(HttpExchange ex, String signer) throws IOException {
		try (InputStream in = ex.getRequestBody()) {
			Files.write(dir.resolve("req.der"), in.readAllBytes());
		}
		openssl("ocsp", "-index", "index.txt", "-rsigner", signer + ".crt", "-rkey", signer + ".key", "-CA", "ca.crt",
				"-reqin", "req.der", "-respout", "resp.der");
		reply(ex, "application/ocsp-response", Files.readAllBytes(dir.resolve("resp.der")));
	}

	static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of 0 sends the body chunked, without a Content-Length.
		ex.sendResponseHeaders(200, ex.getHttpContext().getPath().endsWith("-trozos") ? 0 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Output and errors of each command overwrite cmd.log, so only the last command's log is
	 * available. Returns the exit code, and an interrupt becomes an IOException.
	 */
	static int run(String... cmd) throws IOException {
		try {
			Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true)
					.redirectOutput(dir.resolve("cmd.log").toFile()).start();
			return p.waitFor();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}

	static void openssl(String... args) throws IOException {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "openssl";
		System.arraycopy(args, 0, cmd, 1, args.length);
		// A non-zero exit aborts with the command line and its log.
		if (run(cmd) != 0) {
			throw new IOException(String.join(" ", cmd) + ": " + readLog());
		}
	}

	static String p12(String name) {
		return dir.resolve(name + ".p12").toString();
	}

	static X509Certificate cert(String name) throws Exception {
		try (InputStream in = new FileInputStream(dir.resolve(name + ".crt").toFile())) {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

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
	 * The input path must be the last argument. For example, sign("-pkcs", p, in) becomes
	 * {"-pkcs", p, "-key", checksum(in), in}: the copy is two longer, "-key" overwrites the old
	 * last slot, and the checksum and input follow. Returns the input path.
	 */
	static String sign(String... args) throws Exception {
		String in = args[args.length - 1];
		String[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length - 1] = "-key";
		all[args.length] = PathChecksum.generate(in);
		all[args.length + 1] = in;
		Signer.sign(all);
		return in;
	}

	/**
	 * Signs through Signer's main in a JVM of its own: the PKCS#11 layer under the wrapper keeps one
	 * module per library path and JVM, and the signer finalizes it after each signature.
	 */
	static String signInOwnJvm(String... args) throws Exception {
		// Builds a java command line that uses the current JVM arguments and classpath, with the
		// same "-key" checksum layout as sign. A non-zero exit fails the test and shows cmd.log.
		String in = args[args.length - 1];
		List<String> cmd = new ArrayList<String>();
		cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
		cmd.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		cmd.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), Signer.class.getName()));
		cmd.addAll(Arrays.asList(args).subList(0, args.length - 1));
		cmd.addAll(Arrays.asList("-key", PathChecksum.generate(in), in));
		assertEquals(0, run(cmd.toArray(new String[0])), () -> readLog());
		return in;
	}

	static String readLog() {
		try {
			return Files.readString(dir.resolve("cmd.log"));
		} catch (IOException e) {
			return e.toString();
		}
	}

	/**
	 * Same argument layout as sign, but returns the Validator's text report for the assertions to
	 * search.
	 */
	static String validate(String... args) throws Exception {
		String in = args[args.length - 1];
		String[] all = Arrays.copyOf(args, args.length + 2);
		all[args.length - 1] = "-key";
		all[args.length] = PathChecksum.generate(in);
		all[args.length + 1] = in;
		return Validator.validate(all);
	}

	@Test
	void ocspReportsGoodAndRevokedCertificates() throws Exception {
		String good = sign("-pkcs", p12("bueno"), "-clave", "secreto", pdf("ocsp-bueno.pdf"));
		String report = validate("-ocsp", good);
		assertTrue(report.contains("firma_valida=true") && report.contains("certificado_valido=true"), report);

		String revoked = sign("-pkcs", p12("revocado"), "-clave", "secreto", pdf("ocsp-revocado.pdf"));
		report = validate("-ocsp", revoked);
		assertTrue(report.contains("firma_valida=true") && report.contains("certificado_valido=false"), report);

		// Beyond the validator, the OCSP class is checked directly, including a chunked answer.
		// With the unauthorised responder the constructor itself throws, so the check happens when
		// the object is built.
		Certificado ca = new Certificado(cert("ca"));
		assertEquals(OCSP.ESTADO_VALIDO, new OCSP(new Certificado(cert("bueno")), ca, base + "/ocsp").comprobarEstadoCertificado());
		assertEquals(OCSP.ESTADO_REVOCADO, new OCSP(new Certificado(cert("revocado")), ca, base + "/ocsp").comprobarEstadoCertificado());
		assertEquals(OCSP.ESTADO_VALIDO, new OCSP(new Certificado(cert("bueno")), ca, base + "/ocsp-trozos").comprobarEstadoCertificado());
		assertThrows(ExcepcionOCSP.class, () -> new OCSP(new Certificado(cert("bueno")), ca, base + "/ocsp-ajeno"));
	}

	@Test
	void ocspClientAsksTheResponderAboutTheCertificate() throws Exception {
		// The client's responder list is set through reflection on superclass fields. The URL
		// carries no port, so setDefaultPort supplies the front's port.
		OCSPClient client = new OCSPClient();
		// The host list is an encrypted resource; the responder is set in the list directly.
		Field hosts = OCSPClient.class.getSuperclass().getDeclaredField("responders");
		Field index = OCSPClient.class.getSuperclass().getDeclaredField("selectedIndex");
		hosts.setAccessible(true);
		index.setAccessible(true);
		hosts.set(client, new Vector<String>(Collections.singletonList("http://127.0.0.1/ocsp")));
		index.setInt(client, 1);
		client.setDefaultPort(front.getAddress().getPort());
		client.addRequest(cert("bueno"), cert("ca"));
		// Removing req.der first ensures the assertion reads the request this call sent.
		Files.deleteIfExists(dir.resolve("req.der"));
		client.doOCSP();
		CertificateID asked = new OCSPReq(Files.readAllBytes(dir.resolve("req.der"))).getRequestList()[0].getCertID();
		// The request must identify the certificate by SHA-1 issuer hashes and serial 0x1001.
		assertEquals(new CertificateID(CertificateID.HASH_SHA1, cert("ca"), cert("bueno").getSerialNumber()), asked);
	}

	@Test
	void pdfCarriesTimestampFromTsa() throws Exception {
		String in = sign("-pkcs", p12("bueno"), "-clave", "secreto", "-tsa", tsa.url(), pdf("sellado.pdf"));
		PdfPKCS7 pk = new PdfReader(in).getAcroFields().verifySignature("Signature1");
		assertTrue(pk.getTimeStampToken() != null && pk.verifyTimestampImprint());
		assertTrue(validate(in).contains("firma_valida=true"));
	}

	@Test
	void xmlSignsWithTimestampAndValidates() throws Exception {
		// Changing the signed amount from 10 to 90 after signing must turn the report to
		// firma_valida=false.
		Path in = Files.writeString(dir.resolve("doc.xml"), "<doc><importe>10</importe></doc>");
		String out = dir.resolve("doc-firmado.xml").toString();
		sign("-pkcs", p12("bueno"), "-clave", "secreto", "-tsa", tsa.url(), "-o", out, in.toString());
		String xml = Files.readString(Path.of(out));
		assertTrue(xml.contains("SignatureValue") && xml.contains("EncapsulatedTimeStamp"), xml);
		assertTrue(validate(out).contains("firma_valida=true"));

		Files.writeString(Path.of(out), xml.replace("<importe>10<", "<importe>90<"));
		assertTrue(validate(out).contains("firma_valida=false"));
	}

	@Test
	void checkGvaAsksTheSoapService() throws Exception {
		String in = sign("-pkcs", p12("bueno"), "-clave", "secreto", pdf("gva.pdf"));
		try (ServiciosPkiServer trusting = ServiciosPkiServer.start(0, Collections.singletonList(cert("ca")));
				ServiciosPkiServer other = ServiciosPkiServer.start(0, Collections.singletonList(tsa.certificate()))) {
			ServiciosGVA.setURL_WS(trusting.url());
			assertTrue(validate("-checkgva", in).contains("certificado_valido=true"));
			ServiciosGVA.setURL_WS(other.url());
			assertTrue(validate("-checkgva", in).contains("certificado_valido=false"));
		}
	}

	@Test
	void browserStoreSignsFromTheStoreStandIn() throws Exception {
		if (Security.getProvider("SunMSCAPI") == null) {
			Security.addProvider(new SunMSCAPI());
		}
		System.setProperty("sunmscapi.store", p12("bueno"));
		System.setProperty("sunmscapi.store.password", "secreto");
		String in = sign("-pkcs", "BROWSER", "-certid", "bueno", "-clave", "secreto", pdf("almacen.pdf"));
		String report = validate(in);
		assertTrue(report.contains("cn=Firmante bueno") && report.contains("firma_valida=true"), report);
	}

	@Test
	void softHsmSignsPdfMimeAndOtherFormats() throws Exception {
		assumeTrue(dll != null, "SoftHSM not set up (SOFTHSM2_CONF)");
		// Signs three kinds of input with the token, a PDF, a MIME message and raw bytes, each in
		// its own JVM. The raw file's signature in hsm.bin.sign is validated as an external
		// signature with the p7b certificate.
		String in = signInOwnJvm("-pkcs", dll, "-clave", "1234", pdf("hsm.pdf"));
		assertTrue(validate(in).contains("firma_valida=true"));

		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart part = new MimeBodyPart();
		part.setText("Texto del mensaje");
		mp.addBodyPart(part);
		String mim = dir.resolve("hsm.mim").toString();
		try (OutputStream out = new FileOutputStream(mim)) {
			mp.writeTo(out);
		}
		signInOwnJvm("-pkcs", dll, "-clave", "1234", mim);
		assertTrue(validate(mim).contains("firma_valida=true"));

		Path bin = Files.write(dir.resolve("hsm.bin"), new byte[] { 1, 2, 3 });
		signInOwnJvm("-pkcs", dll, "-clave", "1234", bin.toString());
		String report = validate("-extsign", bin + ".sign", "-p7b", dir.resolve("bueno.p7b").toString(), bin.toString());
		assertTrue(report.contains("firma_valida=true"), report);
	}

	@Test
	void dispositivoPkiSignsWithP12AndThroughDevice() throws Exception {
		// The PKCS#12 device's plain signature must verify as SHA1withRSA, and its CMS form must
		// verify against the same certificate. descifrar must recover data encrypted under a
		// DES-EDE3 key that was RSA-wrapped for the certificate.
		byte[] data = "datos a firmar".getBytes("UTF-8");
		Signature check = Signature.getInstance("SHA1withRSA");
		DispositivoPKI p12 = new DispositivoPKI(p12("bueno"), "secreto");
		check.initVerify(cert("bueno"));
		check.update(data);
		assertTrue(check.verify(p12.firmar(data)));
		// the CMS form, for a certificate that its CA signed with SHA-256 and RSA
		CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(data), p12.firmar(new ByteArrayInputStream(data)));
		assertTrue(((SignerInformation) cms.getSignerInfos().getSigners().iterator().next()).verify(cert("bueno"), "BC"));
		// descifrar with the PKCS#12, whose certificate sets keyEncipherment but not dataEncipherment
		SecretKey key = KeyGenerator.getInstance("DESede").generateKey();
		Cipher cbc = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cbc.init(Cipher.ENCRYPT_MODE, key);
		Cipher wrap = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		wrap.init(Cipher.WRAP_MODE, cert("bueno"));
		assertArrayEquals(data, p12.descifrar(cbc.doFinal(data), wrap.wrap(key), cbc.getIV()));

		assumeTrue(dll != null, "SoftHSM not set up (SOFTHSM2_CONF)");
		// The token part repeats the signature and decryption checks with the key held in SoftHSM.
		// cerrar runs in finally so the token session is closed even when an assertion fails.
		DispositivoPKI device = new DispositivoPKI(dll, "1234");
		try {
			X509Certificate cert = device.getCertFirmaToX509();
			assertEquals(cert("bueno"), cert);
			byte[] sig = device.firmar(data);
			check.initVerify(cert);
			check.update(data);
			assertTrue(check.verify(sig));

			// descifrar: content under a DES-EDE3 session key that is wrapped for the certificate
			SecretKey session = KeyGenerator.getInstance("DESede").generateKey();
			Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			des.init(Cipher.ENCRYPT_MODE, session);
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
			assertArrayEquals(data, device.descifrar(des.doFinal(data), rsa.doFinal(session.getEncoded()), des.getIV()));
		} finally {
			device.cerrar();
		}
	}
}
