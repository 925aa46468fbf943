package com.melverio.racingengine;

public final class R {
	public static final class drawable {
		public static final int icon = 0x7f02002a;
	}

	public static final class layout {
		public static final int main = 0x7f03000f;
	}

	public static final class string {
		public static final int app_name = 0x7f060024;
		public static final int hello = 0x7f060023;
	}
}
