/*
 * Computes a SHA-1 digest of a byte array and returns it as 40 uppercase hex characters. digestHex
 * resets the state from initHash, pads the input into 64-byte blocks, expands each block into the
 * 80-word schedule, runs four rounds of 20 steps and adds the result into hash. hash and schedule
 * are instance fields rewritten on every call, so one instance must not run two digests at once.
 */
package com.brirero.wxshop.utils.sign;

/**类说明
 *  sha1签名类
 */

public final class Sha1Digest {
	private final int[] initHash = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476, 0xc3d2e1f0 };
	private int[] hash;
	private int[] schedule;

	public Sha1Digest() {
		hash = new int[5];
		schedule = new int[80];
	}

	/**
	 * 将32位整数循环左移一定的位数
	 */
	private static int rotateLeft(int n, int rotation) {
		return (n << rotation) | (n >>> (32 - rotation));
	}

	/**
	 * 根据二进制的内容计算出SHA-1数字签名
	 * @param src 报文内容
	 * @return 大写十六进制的数字签名
	 */
	public String digestHex(byte[] src) {
		System.arraycopy(initHash, 0, hash, 0, 5);

		// 格式填充，计算需要填充的0字节数及填充后的总字节长度
		int padding;
		int length;
		// Pads to a multiple of 64 bytes, leaving room for 0x80 and an 8-byte length. For length
		// 3: r=3, padding 52, total 64 (3+1+52+8). For length 56: padding 63, total 128. For
		// length 60: padding 59, total 128.
		int r = src.length % 64;
		if (r < 56) {
			padding = 55 - r;
			length = src.length - r + 64;
		} else if (r == 56) {
			padding = 63;
			length = src.length + 8 + 64;
		} else {
			padding = 63 - r + 56;
			length = src.length + 64 - r + 64;
		}
		byte[] text = new byte[length];// 512位的块，或512位的整数倍

		System.arraycopy(src, 0, text, 0, src.length);
		text[src.length] = -128;// 填充的第一个字节为1000 0000,并不是一个
								// bit,因为原文默认是8bit为单位，填充的bit当然也8bit为单位

		// 填充标识位数后的字节
		int index = src.length + 1;
		for (int i = 0; i < padding; i++) {
			text[index++] = 0;
		}

		// 末尾8字节以大端序存放原文的bit长度
		long bits = ((long) src.length) << 3;
		byte b7 = (byte) (bits & 0xff);
		byte b6 = (byte) (bits >> 8 & 0xff);
		text[index++] = (byte) (bits >> 56);
		text[index++] = (byte) (bits >> 48 & 0xff);
		text[index++] = (byte) (bits >> 40 & 0xff);
		text[index++] = (byte) (bits >> 32 & 0xff);
		text[index++] = (byte) (bits >> 24 & 0xff);
		text[index++] = (byte) (bits >> 16 & 0xff);
		text[index++] = b6;
		text[index++] = b7;

		int blocks = text.length / 64;// 获得块数
		for (int chunk = 0; chunk < blocks; chunk++) {
			// 换算成16个4字节单位的整型，此处为16个int型
			for (int t = 0; t < 16; t++) {
				// Each word is four bytes read big-endian, and & 0xff stops negative bytes from
				// sign-extending.
				int a = (text[(chunk << 6) + (t << 2)] & 0x000000ff) << 24;
				int b = (text[(chunk << 6) + (t << 2) + 1] & 0x000000ff) << 16;
				int c = (text[(chunk << 6) + (t << 2) + 2] & 0x000000ff) << 8;
				int d = (text[(chunk << 6) + (t << 2) + 3] & 0x000000ff);

				schedule[t] = a | b | c | d;
			}

			// 扩展剩余的64个字到80个字
			for (int t = 16; t <= 79; t++) {
				schedule[t] = rotateLeft((schedule[t - 3] ^ schedule[t - 8] ^ schedule[t - 14] ^ schedule[t - 16]), 1);
			}

			int[] v = new int[5];// 5个4字节的值
			for (int i = 0; i < 5; i++) {
				v[i] = hash[i];
			}

			// 0--79每一个step分四轮计算的子定义函数计算，每轮分别20次运算
			for (int i = 0; i <= 19; i++) {
				int temp = rotateLeft(v[0], 5) + (v[1] & v[2] | ~v[1] & v[3]) + v[4] + schedule[i] + 0x5a827999;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = temp;
			}

			for (int i = 20; i <= 39; i++) {
				int temp = rotateLeft(v[0], 5) + (v[1] ^ v[2] ^ v[3]) + v[4] + schedule[i] + 0x6ed9eba1;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = temp;
			}

			for (int i = 40; i <= 59; i++) {
				// Subtracting this literal adds the round constant in signed 32-bit form, and
				// every sum here wraps modulo 2^32.
				int temp = rotateLeft(v[0], 5) + (v[1] & v[2] | v[1] & v[3] | v[2] & v[3]) + v[4] + schedule[i] - 0x70e44324;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = temp;
			}

			for (int i = 60; i <= 79; i++) {
				int temp = rotateLeft(v[0], 5) + (v[1] ^ v[2] ^ v[3]) + v[4] + schedule[i] - 0x359d3e2a;
				v[4] = v[3];
				v[3] = v[2];
				v[2] = rotateLeft(v[1], 30);
				v[1] = v[0];
				v[0] = temp;
			}

			for (int i = 0; i < 5; i++) {
				// Chains this block's result into the state that the next block starts from.
				hash[i] = hash[i] + v[i];
			}

			// clear the W[t] values
			for (int t = 0; t < schedule.length; t++) {
				schedule[t] = 0;
			}
		}

		byte[] nc = new byte[20];// 20byte
		for (int i = 0; i < hash.length; i++) {
			int hi = hash[i];
			nc[(i << 2)] = (byte) (hi >> 24);
			nc[(i << 2) + 1] = (byte) (hi >>> 16);
			nc[(i << 2) + 2] = (byte) (hi >>> 8);
			nc[(i << 2) + 3] = (byte) (hi);
		}

		String str = "";
		for(int i = 0;i<20;i++){
			byte b = nc[i];
			char[] Digit = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
			char[] cs = new char[2];
			// Each byte becomes two hex digits, high nibble first; & 0x0F drops the sign bits that
			// >>> keeps on a negative byte.
			cs[0] = Digit[(b >>> 4) & 0X0F];
			cs[1] = Digit[(b & 0X0F)];
			str = str + new String(cs);
		}
		
		return str;
	}
}
