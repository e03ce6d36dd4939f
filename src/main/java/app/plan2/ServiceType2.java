/*
 * Lists the service kinds a plan can include, each with a Korean display label, and groups the IOT
 * kinds two ways: getLabelFor swaps the IOT prefix by carrier, and two static tests separate hub
 * and terminal kinds from billed ones.
 */
package app.plan2;

import app.benefit.MobileCarrier;

public enum ServiceType2 {
   NET("인터넷"),
   TV("TV"),
   TELL("전화"),
   NET_TELL("인터넷 전화"),
   CPG("CPG"),
   SETTOP("셋톱박스"),
   WIFI("WiFi"),
   WIFI_TV("헬로 tv WiFi"),
   TELL_WORKSTATION("전화 단말기"),
   IOT_FEE("IOT"),
   IOT_PACKAGE("IOT패키지"),
   IOT_TER("IOT단말기"),
   IOT_HUB("IOT허브"),
   IOT_HUB_PACKAGE("IOT허브"),
   CCTV("지능형CCTV"),
   CCTV_TER("CCTV 단말기"),
   CCTV_AFFILIATE("CCTV 제휴서비스");

   /**
    * IOT_HUB and IOT_HUB_PACKAGE share one label, so labels alone cannot tell them apart.
    */
   private String label;

   private ServiceType2(String name) {
      this.label = name;
   }

   public String getLabel() {
      return this.label;
   }

   // IOT labels read as smart home for SK group and LG, as CCTV for Hello
   public String getLabelFor(MobileCarrier carrier) {
      String label = this.label;
      // Only the five IOT kinds are rewritten; IOT_TER becomes "스마트홈단말기" for LG, "CCTV단말기" for
      // Hello, and stays "IOT단말기" for other carriers.
      if(this.ordinal() == IOT_FEE.ordinal() || this.ordinal() == IOT_HUB.ordinal() || this.ordinal() == IOT_HUB_PACKAGE.ordinal() || this.ordinal() == IOT_PACKAGE.ordinal() || this.ordinal() == IOT_TER.ordinal()) {
         if(!MobileCarrier.isSkGroup(carrier) && carrier != MobileCarrier.LG) {
            if(carrier == MobileCarrier.Hello) {
               label = label.replace("IOT", "CCTV");
            }
         } else {
            label = label.replace("IOT", "스마트홈");
         }
      }

      return label;
   }

   /**
    * True only for IOT_TER, IOT_HUB and IOT_HUB_PACKAGE; IOT_FEE and IOT_PACKAGE fall under
    * isIotBilled instead, and null returns false.
    */
   public static boolean isIotHubOrTerminal(ServiceType2 type) {
      boolean is = true;
      if(type != IOT_TER && type != IOT_HUB && type != IOT_HUB_PACKAGE) {
         is = false;
      }

      return is;
   }

   public static boolean isIotBilled(ServiceType2 type) {
      boolean is = true;
      if(type != IOT_PACKAGE && type != IOT_FEE) {
         is = false;
      }

      return is;
   }
}
