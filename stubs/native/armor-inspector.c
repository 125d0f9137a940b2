/*
 * Stand-in for the game's native library (libarmor-inspector.so), which is not part of this
 * project. Each native method the Java code declares prints its name and arguments as one line
 * to standard output (through System.out, so the JVM's own output keeps its order);
 * isItemConsumable answers 0, so every item counts as non-consumable.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

typedef struct {
    JNIEnv *env;
    char text[16384];
    size_t length;
} Line;

static void add(Line *line, const char *format, ...) {
    va_list args;
    va_start(args, format);
    if (line->length < sizeof(line->text))
        line->length += vsnprintf(line->text + line->length, sizeof(line->text) - line->length, format, args);
    va_end(args);
}

static void add_string(Line *line, jstring s) {
    if (s == NULL) {
        add(line, "null");
        return;
    }
    const char *chars = (*line->env)->GetStringUTFChars(line->env, s, NULL);
    add(line, "\"%s\"", chars);
    (*line->env)->ReleaseStringUTFChars(line->env, s, chars);
}

static void begin(Line *line, JNIEnv *env, const char *name) {
    line->env = env;
    line->length = 0;
    add(line, "native %s(", name);
}

static void end(Line *line) {
    JNIEnv *env = line->env;
    add(line, ")");
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line->text));
}

#define DFG(name) Java_com_zaltetor_util_DFGActivity_##name
#define AD(name) Java_com_zaltetor_util_BaseAdProvider_##name

JNIEXPORT void JNICALL Java_org_gameplay3d_GamePlayNativeActivity_productValidated(JNIEnv *env, jobject self,
        jstring id, jstring price, jstring title, jstring description, jstring micros, jstring currency, jstring type) {
    Line line;
    begin(&line, env, "productValidated");
    jstring args[] = {id, price, title, description, micros, currency, type};
    for (int i = 0; i < 7; i++) {
        if (i > 0)
            add(&line, ", ");
        add_string(&line, args[i]);
    }
    end(&line);
}

JNIEXPORT void JNICALL DFG(finishProductsValidation)(JNIEnv *env, jobject self) {
    Line line;
    begin(&line, env, "finishProductsValidation");
    end(&line);
}

JNIEXPORT void JNICALL DFG(getProductsFailed)(JNIEnv *env, jobject self, jint code, jstring message) {
    Line line;
    begin(&line, env, "getProductsFailed");
    add(&line, "%d, ", code);
    add_string(&line, message);
    end(&line);
}

static void item(JNIEnv *env, const char *name, jstring id, jlong time, jstring order, jstring receipt) {
    Line line;
    begin(&line, env, name);
    add_string(&line, id);
    add(&line, ", %lld, ", (long long) time);
    add_string(&line, order);
    add(&line, ", ");
    add_string(&line, receipt);
    end(&line);
}

JNIEXPORT void JNICALL DFG(itemPurchased)(JNIEnv *env, jobject self, jstring id, jlong time, jstring order, jstring receipt) {
    item(env, "itemPurchased", id, time, order, receipt);
}

JNIEXPORT void JNICALL DFG(itemRestored)(JNIEnv *env, jobject self, jstring id, jlong time, jstring order, jstring receipt) {
    item(env, "itemRestored", id, time, order, receipt);
}

JNIEXPORT void JNICALL DFG(itemPurchaseFailed)(JNIEnv *env, jobject self, jstring id, jint code, jstring message) {
    Line line;
    begin(&line, env, "itemPurchaseFailed");
    add_string(&line, id);
    add(&line, ", %d, ", code);
    add_string(&line, message);
    end(&line);
}

JNIEXPORT jint JNICALL DFG(isItemConsumable)(JNIEnv *env, jobject self, jstring id) {
    Line line;
    begin(&line, env, "isItemConsumable");
    add_string(&line, id);
    end(&line);
    return 0;
}

JNIEXPORT void JNICALL DFG(onReceiptReceived)(JNIEnv *env, jobject self, jstring receipt) {
    Line line;
    begin(&line, env, "onReceiptReceived");
    add_string(&line, receipt);
    end(&line);
}

JNIEXPORT void JNICALL DFG(setIABEnabled)(JNIEnv *env, jobject self) {
    Line line;
    begin(&line, env, "setIABEnabled");
    end(&line);
}

JNIEXPORT void JNICALL Java_com_zaltetor_util_TextViewActivity_textEntered(JNIEnv *env, jobject self, jstring text) {
    Line line;
    begin(&line, env, "textEntered");
    add_string(&line, text);
    end(&line);
}

JNIEXPORT void JNICALL AD(onProviderInitializedNative)(JNIEnv *env, jobject self, jstring provider, jboolean success, jstring message) {
    Line line;
    begin(&line, env, "onProviderInitializedNative");
    add_string(&line, provider);
    add(&line, ", %s, ", success ? "true" : "false");
    add_string(&line, message);
    end(&line);
}

static void ad(JNIEnv *env, const char *name, jstring provider, jstring type, jboolean success, jstring message) {
    Line line;
    begin(&line, env, name);
    add_string(&line, provider);
    add(&line, ", ");
    add_string(&line, type);
    add(&line, ", %s, ", success ? "true" : "false");
    add_string(&line, message);
    end(&line);
}

JNIEXPORT void JNICALL AD(onAdLoadedNative)(JNIEnv *env, jobject self, jstring provider, jstring type, jboolean success, jstring message) {
    ad(env, "onAdLoadedNative", provider, type, success, message);
}

JNIEXPORT void JNICALL AD(onAdShownNative)(JNIEnv *env, jobject self, jstring provider, jstring type, jboolean success, jstring message) {
    ad(env, "onAdShownNative", provider, type, success, message);
}

JNIEXPORT void JNICALL AD(onRewardEarnedNative)(JNIEnv *env, jobject self, jint amount, jstring type) {
    Line line;
    begin(&line, env, "onRewardEarnedNative");
    add(&line, "%d, ", amount);
    add_string(&line, type);
    end(&line);
}
