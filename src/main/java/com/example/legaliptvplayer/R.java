package com.example.legaliptvplayer;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_launcher_background = 0x7f03000b;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_continue = 0x7f050057;

    public static int ic_favorite = 0x7f050058;

    public static int ic_launcher_foreground = 0x7f050059;

    public static int ic_live_tv = 0x7f05005a;

    public static int ic_movies = 0x7f05005b;

    public static int ic_recent = 0x7f05005c;

    public static int ic_series = 0x7f05005d;

    public static int ic_settings = 0x7f05005e;

    public static int skyline_background = 0x7f05006c;

    public static int splash_background = 0x7f05006d;

    private drawable() {
    }
  }

  public static final class string {
    public static int app_brand = 0x7f0b0001;

    public static int app_name = 0x7f0b0002;

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme = 0x7f0c0000;

    private style() {
    }
  }

  public static final class xml {
    public static int network_security_config = 0x7f0e0000;

    private xml() {
    }
  }
}
