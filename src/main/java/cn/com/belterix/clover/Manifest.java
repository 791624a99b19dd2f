package cn.com.belterix.clover;

public final class Manifest {
  public static final class permission {
    /**
     * Permission required to use mipush service.
     */
    public static final String MIPUSH_RECEIVE = "cn.com.belterix.clover.cdptsxq.permission.MIPUSH_RECEIVE";
  }
}
