package com.renrino.gif;

public final class R$array {

	public static final int camera_items = 0x7f0d0000;
	public static final int UMageList = 0x7f0d0001;
	public static final int UMgenderList = 0x7f0d0002;
}
