package com.onesignal.sample.android;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f040021;

    public static int white = 0x7f04025d;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f07007c;

    public static int ic_launcher_foreground = 0x7f07007d;

    private drawable() {}
  }

  public static final class id {
    public static int disable_push = 0x7f0800a8;

    public static int editTextText = 0x7f0800b7;

    public static int enable_push = 0x7f0800ba;

    public static int login = 0x7f0800f9;

    public static int logout = 0x7f0800fa;

    public static int present_iam = 0x7f08015f;

    public static int prompt_push = 0x7f080162;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0b001c;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;

    public static int ic_launcher_round = 0x7f0c0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0f001c;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_OneSignalAndroidSample = 0x7f100073;

    public static int Theme_OneSignalAndroidSample = 0x7f100243;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120001;

    private xml() {}
  }
}
