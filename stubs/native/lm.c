/*
 * Stand-in for the pp66 ad SDK's native library lm (liblm.so, not in the tree): the JNI method
 * pp66.com.utils.IDIMUrils.idStr(String). The original's transformation is unknown; this one gives
 * back the device string it is given (imei + phone + mac + appkey), which PhoneInfo then hashes
 * with MD5 into PASSID. Built for this machine by the build (pom.xml, antrun: gcc) into
 * target/native, which surefire puts on java.library.path.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_pp66_com_utils_IDIMUrils_idStr(JNIEnv *env, jobject self, jstring str)
{
	const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
	jstring result = (*env)->NewStringUTF(env, chars);
	(*env)->ReleaseStringUTFChars(env, str, chars);
	return result;
}
