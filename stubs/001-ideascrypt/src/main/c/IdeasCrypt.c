/*
 * Stand-in for the JNI device library IdeasCrypt that gva.ideas.IdeasCrypt loads (001_es,
 * DispositivoPKI with a PKCS#11 library path). Only the natives DispositivoPKI calls are here:
 * abrirDispositivo, cerrarDispositivo, cambiarPIN, getCertificadoFirma, getCertificadoCifrado,
 * firmar, descifrar, obtenerUltimoError. Each hands on to the PKCS#11 module whose path
 * abrirDispositivo is given (dlopen, e.g. SoftHSM's libsofthsm2.so under a name ending in .dll),
 * first slot with a token, user login. One device is open at a time. Failures set the PKCS#11
 * return value that obtenerUltimoError reports (0 = no error).
 * - firmar signs with the token's signing key (CKA_SIGN) by CKM_SHA1_RSA_PKCS and returns a DER
 *   PKCS#7 SignerInfo without attributes (signature value at element 4); its int is not read.
 * - descifrar unwraps the RSA-encrypted DES-EDE3 session key (RecipientInfo, element 3) with the
 *   decryption key (CKA_DECRYPT) and decrypts the content of the EncryptedData (CBC, PKCS#5 pad).
 * Built by stubs/001-ideascrypt's Maven build with gcc: target/libIdeasCrypt.so.
 */
#include <jni.h>
#include <dlfcn.h>
#include <stdlib.h>
#include <string.h>

typedef unsigned long CK_ULONG;
typedef CK_ULONG CK_RV;
typedef struct { CK_ULONG type; void *pValue; CK_ULONG ulValueLen; } CK_ATTRIBUTE;
typedef struct { CK_ULONG mechanism; void *pParameter; CK_ULONG ulParameterLen; } CK_MECHANISM;

#define CKR_OK 0UL
#define CKR_GENERAL_ERROR 5UL
#define CKR_ARGUMENTS_BAD 7UL
#define CKR_DATA_INVALID 0x20UL
#define CKR_OBJECT_HANDLE_INVALID 0x82UL
#define CKR_CRYPTOKI_ALREADY_INITIALIZED 0x191UL
#define CKR_USER_ALREADY_LOGGED_IN 0x100UL
#define CKR_TOKEN_NOT_PRESENT 0xE0UL
#define CKR_SESSION_HANDLE_INVALID 0xB3UL
#define CKF_RW_SESSION 2UL
#define CKF_SERIAL_SESSION 4UL
#define CKU_USER 1UL
#define CKA_CLASS 0UL
#define CKA_TOKEN 1UL
#define CKA_VALUE 0x11UL
#define CKA_KEY_TYPE 0x100UL
#define CKA_ID 0x102UL
#define CKA_DECRYPT 0x105UL
#define CKA_SIGN 0x108UL
#define CKO_CERTIFICATE 1UL
#define CKO_PRIVATE_KEY 3UL
#define CKO_SECRET_KEY 4UL
#define CKK_DES3 0x15UL
#define CKM_RSA_PKCS 1UL
#define CKM_SHA1_RSA_PKCS 6UL
#define CKM_DES3_CBC_PAD 0x136UL

typedef CK_RV (*fn_void)(void *);
typedef CK_RV (*fn_GetSlotList)(unsigned char, CK_ULONG *, CK_ULONG *);
typedef CK_RV (*fn_OpenSession)(CK_ULONG, CK_ULONG, void *, void *, CK_ULONG *);
typedef CK_RV (*fn_session)(CK_ULONG);
typedef CK_RV (*fn_Login)(CK_ULONG, CK_ULONG, unsigned char *, CK_ULONG);
typedef CK_RV (*fn_SetPIN)(CK_ULONG, unsigned char *, CK_ULONG, unsigned char *, CK_ULONG);
typedef CK_RV (*fn_FindObjectsInit)(CK_ULONG, CK_ATTRIBUTE *, CK_ULONG);
typedef CK_RV (*fn_FindObjects)(CK_ULONG, CK_ULONG *, CK_ULONG, CK_ULONG *);
typedef CK_RV (*fn_GetAttributeValue)(CK_ULONG, CK_ULONG, CK_ATTRIBUTE *, CK_ULONG);
typedef CK_RV (*fn_OpInit)(CK_ULONG, CK_MECHANISM *, CK_ULONG);
typedef CK_RV (*fn_Op)(CK_ULONG, unsigned char *, CK_ULONG, unsigned char *, CK_ULONG *);
typedef CK_RV (*fn_UnwrapKey)(CK_ULONG, CK_MECHANISM *, CK_ULONG, unsigned char *, CK_ULONG,
                              CK_ATTRIBUTE *, CK_ULONG, CK_ULONG *);
typedef CK_RV (*fn_DestroyObject)(CK_ULONG, CK_ULONG);

static void *lib;
static int initialized_here;
static int open_session;
static int logged_in_here;
static CK_ULONG session;
static CK_RV last_error;

static void *fn(const char *name) {
    return lib ? dlsym(lib, name) : NULL;
}

#define CALL(type, name, ...) (fn(name) ? ((type) fn(name))(__VA_ARGS__) : CKR_GENERAL_ERROR)

static jbyteArray to_java(JNIEnv *env, const unsigned char *p, size_t n) {
    jbyteArray a = (*env)->NewByteArray(env, (jsize) n);
    if (a) (*env)->SetByteArrayRegion(env, a, 0, (jsize) n, (const jbyte *) p);
    return a;
}

static unsigned char *from_java(JNIEnv *env, jbyteArray a, CK_ULONG *n) {
    *n = a ? (CK_ULONG) (*env)->GetArrayLength(env, a) : 0;
    unsigned char *p = malloc(*n ? *n : 1);
    if (a && *n) (*env)->GetByteArrayRegion(env, a, 0, (jsize) *n, (jbyte *) p);
    return p;
}

/* First object matching the template, or 0. */
static CK_ULONG find_one(CK_ATTRIBUTE *templ, CK_ULONG count) {
    CK_ULONG obj = 0, found = 0;
    last_error = CALL(fn_FindObjectsInit, "C_FindObjectsInit", session, templ, count);
    if (last_error != CKR_OK) return 0;
    last_error = CALL(fn_FindObjects, "C_FindObjects", session, &obj, 1, &found);
    CALL(fn_session, "C_FindObjectsFinal", session);
    if (last_error == CKR_OK && found == 0) last_error = CKR_OBJECT_HANDLE_INVALID;
    return last_error == CKR_OK ? obj : 0;
}

/* Attribute value, malloc'd; NULL on error. */
static unsigned char *attribute(CK_ULONG obj, CK_ULONG type, CK_ULONG *len) {
    CK_ATTRIBUTE a = { type, NULL, 0 };
    last_error = CALL(fn_GetAttributeValue, "C_GetAttributeValue", session, obj, &a, 1);
    if (last_error != CKR_OK) return NULL;
    a.pValue = malloc(a.ulValueLen ? a.ulValueLen : 1);
    last_error = CALL(fn_GetAttributeValue, "C_GetAttributeValue", session, obj, &a, 1);
    if (last_error != CKR_OK) { free(a.pValue); return NULL; }
    *len = a.ulValueLen;
    return a.pValue;
}

/* The private key with the usage attribute set (CKA_SIGN or CKA_DECRYPT), or 0. */
static CK_ULONG private_key(CK_ULONG usage) {
    CK_ULONG cls = CKO_PRIVATE_KEY;
    unsigned char yes = 1;
    CK_ATTRIBUTE t[] = { { CKA_CLASS, &cls, sizeof cls }, { usage, &yes, 1 } };
    return find_one(t, 2);
}

/* DER of the certificate sharing the CKA_ID of the key with this usage, malloc'd. */
static unsigned char *certificate(CK_ULONG usage, CK_ULONG *len) {
    CK_ULONG key = private_key(usage), idlen = 0, cls = CKO_CERTIFICATE;
    if (!key) return NULL;
    unsigned char *id = attribute(key, CKA_ID, &idlen);
    if (!id) return NULL;
    CK_ATTRIBUTE t[] = { { CKA_CLASS, &cls, sizeof cls }, { CKA_ID, id, idlen } };
    CK_ULONG cert = find_one(t, 2);
    free(id);
    return cert ? attribute(cert, CKA_VALUE, len) : NULL;
}

/* --- minimal DER reading and writing --- */

/* Reads the TLV at p (within end); sets the value start and length, returns the TLV end or NULL. */
static const unsigned char *tlv(const unsigned char *p, const unsigned char *end,
                                const unsigned char **val, size_t *vlen) {
    if (!p || end - p < 2) return NULL;
    size_t n = p[1], i = 2;
    if (n & 0x80) {
        int k = n & 0x7f;
        if (k == 0 || k > 4 || end - p < 2 + k) return NULL;
        n = 0;
        for (int j = 0; j < k; j++) n = (n << 8) | p[2 + j];
        i += k;
    }
    if ((size_t) (end - p) < i + n) return NULL;
    *val = p + i;
    *vlen = n;
    return p + i + n;
}

/* The index-th element inside the constructed TLV at p; sets its TLV start and end. */
static int child(const unsigned char *p, const unsigned char *end, int index,
                 const unsigned char **start, const unsigned char **stop) {
    const unsigned char *v;
    size_t n;
    if (!tlv(p, end, &v, &n)) return 0;
    const unsigned char *q = v, *qend = v + n;
    for (int i = 0; q && q < qend; i++) {
        const unsigned char *nv;
        size_t nn;
        const unsigned char *next = tlv(q, qend, &nv, &nn);
        if (!next) return 0;
        if (i == index) { *start = q; *stop = next; return 1; }
        q = next;
    }
    return 0;
}

static size_t header(unsigned char *out, unsigned char tag, size_t len) {
    size_t i = 0;
    out[i++] = tag;
    if (len < 0x80) { out[i++] = (unsigned char) len; }
    else if (len < 0x100) { out[i++] = 0x81; out[i++] = (unsigned char) len; }
    else if (len < 0x10000) { out[i++] = 0x82; out[i++] = (unsigned char) (len >> 8); out[i++] = (unsigned char) len; }
    else { out[i++] = 0x83; out[i++] = (unsigned char) (len >> 16); out[i++] = (unsigned char) (len >> 8); out[i++] = (unsigned char) len; }
    return i;
}

/* SignerInfo { 1, IssuerAndSerialNumber, sha1, rsaEncryption, signature }, malloc'd. */
static unsigned char *signer_info(const unsigned char *cert, size_t certlen,
                                  const unsigned char *sig, size_t siglen, size_t *outlen) {
    static const unsigned char version[] = { 0x02, 0x01, 0x01 };
    static const unsigned char sha1[] = { 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00 };
    static const unsigned char rsa[] = { 0x30, 0x0d, 0x06, 0x09, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d,
                                         0x01, 0x01, 0x01, 0x05, 0x00 };
    const unsigned char *end = cert + certlen, *tbs, *tbsend, *s, *send, *is, *isend, *f, *fend;
    if (!child(cert, end, 0, &tbs, &tbsend) || !child(tbs, tbsend, 0, &f, &fend)) return NULL;
    int first = (*f == 0xa0) ? 1 : 0;
    if (!child(tbs, tbsend, first, &s, &send) || !child(tbs, tbsend, first + 2, &is, &isend)) return NULL;
    size_t iasn = (isend - is) + (send - s);
    unsigned char h[8], h2[8], h3[8];
    size_t hl = header(h, 0x30, iasn);
    size_t ol = header(h2, 0x04, siglen);
    size_t body = sizeof version + hl + iasn + sizeof sha1 + sizeof rsa + ol + siglen;
    size_t tl = header(h3, 0x30, body);
    unsigned char *out = malloc(tl + body), *o = out;
    memcpy(o, h3, tl); o += tl;
    memcpy(o, version, sizeof version); o += sizeof version;
    memcpy(o, h, hl); o += hl;
    memcpy(o, is, isend - is); o += isend - is;
    memcpy(o, s, send - s); o += send - s;
    memcpy(o, sha1, sizeof sha1); o += sizeof sha1;
    memcpy(o, rsa, sizeof rsa); o += sizeof rsa;
    memcpy(o, h2, ol); o += ol;
    memcpy(o, sig, siglen);
    *outlen = tl + body;
    return out;
}

/* --- the natives --- */

JNIEXPORT jint JNICALL Java_gva_ideas_IdeasCrypt_cerrarDispositivo(JNIEnv *env, jobject self) {
    last_error = CKR_OK;
    if (open_session) {
        if (logged_in_here) CALL(fn_session, "C_Logout", session);
        logged_in_here = 0;
        last_error = CALL(fn_session, "C_CloseSession", session);
        open_session = 0;
    }
    if (initialized_here) {
        CALL(fn_void, "C_Finalize", NULL);
        initialized_here = 0;
    }
    if (lib) {
        dlclose(lib);
        lib = NULL;
    }
    return (jint) last_error;
}

JNIEXPORT jint JNICALL Java_gva_ideas_IdeasCrypt_abrirDispositivo(JNIEnv *env, jobject self, jstring libreria, jstring pin) {
    Java_gva_ideas_IdeasCrypt_cerrarDispositivo(env, self);
    if (!libreria || !pin) return (jint) (last_error = CKR_ARGUMENTS_BAD);
    const char *path = (*env)->GetStringUTFChars(env, libreria, NULL);
    lib = dlopen(path, RTLD_NOW);
    (*env)->ReleaseStringUTFChars(env, libreria, path);
    if (!lib) return (jint) (last_error = CKR_GENERAL_ERROR);
    last_error = CALL(fn_void, "C_Initialize", NULL);
    if (last_error == CKR_OK) initialized_here = 1;
    else if (last_error != CKR_CRYPTOKI_ALREADY_INITIALIZED) return (jint) last_error;
    CK_ULONG slot = 0, count = 0;
    last_error = CALL(fn_GetSlotList, "C_GetSlotList", 1, NULL, &count);
    if (last_error == CKR_OK && count == 0) last_error = CKR_TOKEN_NOT_PRESENT;
    if (last_error != CKR_OK) return (jint) last_error;
    CK_ULONG *slots = malloc(count * sizeof *slots);
    last_error = CALL(fn_GetSlotList, "C_GetSlotList", 1, slots, &count);
    slot = slots[0];
    free(slots);
    if (last_error != CKR_OK) return (jint) last_error;
    last_error = CALL(fn_OpenSession, "C_OpenSession", slot, CKF_SERIAL_SESSION | CKF_RW_SESSION, NULL, NULL, &session);
    if (last_error != CKR_OK) return (jint) last_error;
    open_session = 1;
    const char *p = (*env)->GetStringUTFChars(env, pin, NULL);
    last_error = CALL(fn_Login, "C_Login", session, CKU_USER, (unsigned char *) p, strlen(p));
    (*env)->ReleaseStringUTFChars(env, pin, p);
    if (last_error == CKR_OK) logged_in_here = 1;
    else if (last_error == CKR_USER_ALREADY_LOGGED_IN) last_error = CKR_OK;
    return (jint) last_error;
}

JNIEXPORT jint JNICALL Java_gva_ideas_IdeasCrypt_obtenerUltimoError(JNIEnv *env, jobject self) {
    return (jint) last_error;
}

JNIEXPORT jint JNICALL Java_gva_ideas_IdeasCrypt_cambiarPIN(JNIEnv *env, jobject self, jstring anterior, jstring nuevo) {
    if (!open_session) return (jint) (last_error = CKR_SESSION_HANDLE_INVALID);
    if (!anterior || !nuevo) return (jint) (last_error = CKR_ARGUMENTS_BAD);
    const char *a = (*env)->GetStringUTFChars(env, anterior, NULL);
    const char *n = (*env)->GetStringUTFChars(env, nuevo, NULL);
    last_error = CALL(fn_SetPIN, "C_SetPIN", session, (unsigned char *) a, strlen(a), (unsigned char *) n, strlen(n));
    (*env)->ReleaseStringUTFChars(env, anterior, a);
    (*env)->ReleaseStringUTFChars(env, nuevo, n);
    return (jint) last_error;
}

static jbyteArray cert_for(JNIEnv *env, CK_ULONG usage) {
    if (!open_session) { last_error = CKR_SESSION_HANDLE_INVALID; return NULL; }
    CK_ULONG len = 0;
    unsigned char *der = certificate(usage, &len);
    if (!der) return NULL;
    jbyteArray a = to_java(env, der, len);
    free(der);
    return a;
}

JNIEXPORT jbyteArray JNICALL Java_gva_ideas_IdeasCrypt_getCertificadoFirma(JNIEnv *env, jobject self) {
    return cert_for(env, CKA_SIGN);
}

JNIEXPORT jbyteArray JNICALL Java_gva_ideas_IdeasCrypt_getCertificadoCifrado(JNIEnv *env, jobject self) {
    return cert_for(env, CKA_DECRYPT);
}

JNIEXPORT jbyteArray JNICALL Java_gva_ideas_IdeasCrypt_firmar(JNIEnv *env, jobject self, jbyteArray datos, jint mecanismo) {
    if (!open_session) { last_error = CKR_SESSION_HANDLE_INVALID; return NULL; }
    CK_ULONG key = private_key(CKA_SIGN), certlen = 0, n = 0, siglen = 0;
    if (!key) return NULL;
    unsigned char *cert = certificate(CKA_SIGN, &certlen);
    if (!cert) return NULL;
    unsigned char *data = from_java(env, datos, &n);
    CK_MECHANISM mech = { CKM_SHA1_RSA_PKCS, NULL, 0 };
    unsigned char *sig = NULL, *si = NULL;
    size_t silen = 0;
    jbyteArray result = NULL;
    last_error = CALL(fn_OpInit, "C_SignInit", session, &mech, key);
    if (last_error == CKR_OK) last_error = CALL(fn_Op, "C_Sign", session, data, n, NULL, &siglen);
    if (last_error == CKR_OK) {
        sig = malloc(siglen);
        last_error = CALL(fn_Op, "C_Sign", session, data, n, sig, &siglen);
    }
    if (last_error == CKR_OK) {
        si = signer_info(cert, certlen, sig, siglen, &silen);
        if (si) result = to_java(env, si, silen);
        else last_error = CKR_DATA_INVALID;
    }
    free(si); free(sig); free(data); free(cert);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_gva_ideas_IdeasCrypt_descifrar(JNIEnv *env, jobject self, jbyteArray datos, jbyteArray identificador, jint mecanismo) {
    if (!open_session) { last_error = CKR_SESSION_HANDLE_INVALID; return NULL; }
    CK_ULONG n = 0, kn = 0, secret = 0, outlen = 0;
    unsigned char *data = from_java(env, datos, &n), *ri = from_java(env, identificador, &kn), *out = NULL;
    const unsigned char *a, *b, *c, *d, *e, *f, *g, *h, *v, *iv, *ct, *wk;
    size_t ivlen, ctlen, wklen;
    jbyteArray result = NULL;
    /* EncryptedData: SEQ { OID, [0] { SEQ { version, EncryptedContentInfo { OID, alg { OID, IV }, [0] ct } } } } */
    int ok = child(data, data + n, 1, &a, &b) && child(a, b, 0, &c, &d) && child(c, d, 1, &e, &f)
        && child(e, f, 1, &g, &h) && child(g, h, 1, &v, &iv) && tlv(v, iv, &iv, &ivlen)
        && child(e, f, 2, &g, &h) && tlv(g, h, &ct, &ctlen)
        /* RecipientInfo: SEQ { version, [0] keyid, alg, OCTET STRING encrypted key } */
        && child(ri, ri + kn, 3, &a, &b) && tlv(a, b, &wk, &wklen);
    CK_ULONG key = ok ? private_key(CKA_DECRYPT) : 0;
    if (!ok) last_error = CKR_DATA_INVALID;
    if (key) {
        CK_ULONG cls = CKO_SECRET_KEY, type = CKK_DES3;
        unsigned char yes = 1, no = 0;
        CK_ATTRIBUTE t[] = { { CKA_CLASS, &cls, sizeof cls }, { CKA_KEY_TYPE, &type, sizeof type },
                             { CKA_TOKEN, &no, 1 }, { CKA_DECRYPT, &yes, 1 } };
        CK_MECHANISM rsa = { CKM_RSA_PKCS, NULL, 0 };
        last_error = CALL(fn_UnwrapKey, "C_UnwrapKey", session, &rsa, key, (unsigned char *) wk, wklen, t, 4, &secret);
    }
    if (key && last_error == CKR_OK) {
        CK_MECHANISM des = { CKM_DES3_CBC_PAD, (void *) iv, ivlen };
        last_error = CALL(fn_OpInit, "C_DecryptInit", session, &des, secret);
        outlen = ctlen;
        out = malloc(ctlen ? ctlen : 1);
        if (last_error == CKR_OK) last_error = CALL(fn_Op, "C_Decrypt", session, (unsigned char *) ct, ctlen, out, &outlen);
        if (last_error == CKR_OK) result = to_java(env, out, outlen);
        CALL(fn_DestroyObject, "C_DestroyObject", session, secret);
    }
    free(out); free(ri); free(data);
    return result;
}
