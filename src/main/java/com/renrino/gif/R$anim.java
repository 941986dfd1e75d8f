package com.renrino.gif;

public final class R$anim {

	public static final int fade = 0x7f040000;
	public static final int layout_grid_inverse_fade = 0x7f040001;
	public static final int pop_in = 0x7f040002;
	public static final int pop_out = 0x7f040003;
	public static final int push_down_out = 0x7f040004;
	public static final int push_left_in = 0x7f040005;
	public static final int push_left_out = 0x7f040006;
	public static final int push_right_in = 0x7f040007;
	public static final int push_right_out = 0x7f040008;
	public static final int push_up_in = 0x7f040009;
}
