package com.p2p.tutk;

import android.content.Context;

/** Native bindings provided by the AVAPIsExtern library. */
public class AVAPIsEx {
	static {
		// A missing library is only logged, so the class still loads and any native call then
		// throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("AVAPIsExtern"); //$NON-NLS-1$
		} catch (UnsatisfiedLinkError e) {
			System.out.println("loadLibrary(libAVAPIsExtern)," + e.getMessage());
		}
	}

	/**
	 * Starts an audio and video client session.
	 * 
	 * @param nIOTCSessionID
	 *            Session ID
	 * @param szViewAccount
	 *            View account
	 * @param szViewPassword
	 *            View password
	 * @param nTimeout
	 *            Session request timeout
	 * @param pServType
	 *            Receives the service type
	 * @param nChannel
	 *            Channel
	 * @param pnResend
	 *            Resend flag
	 * 
	 * @return The native result code
	 */
	public native static int avClientStart2_Ex(Context context, int nIOTCSessionID, String szViewAccount, String szViewPassword,
			int nTimeout, int[] pServType, int nChannel, int[] pnResend);
	
	
	/**
	 * Compares a plain password with one produced by encodePassword.
	 */
	public native static boolean isPasswordMatch(Context context, String inpasswd, String encodedPassword);
	
	public native static String encodePassword(Context context, String inpasswd);
	
	public native static String decodePassword(Context context, String encodedPassword);
	
	/**
	 * Uses caller-supplied buffers: cout receives the output bytes and coutLen[0] its length; the
	 * int return is the native result code.
	 */
	public native static int decrypt_clouddata(Context context, byte[] cin, int cinLen, String key, byte[] cout, int []coutLen);
}
