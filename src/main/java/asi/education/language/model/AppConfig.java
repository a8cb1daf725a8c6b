/*
 * Plain holder for the banner and splash flags, kept as strings, and an integer app version, which
 * loadRemoteConfig fills from a fetched JSON object.
 */
package asi.education.language.model;

public class AppConfig {
  private String showBanner, showSplash;
  private int appver;
  public int getAppver() {
    return appver;
  }
  public String getShowBanner() {
    return showBanner;
  }
  public String getShowSplash() {
    return showSplash;
  }
  public void setAppver(int appver) {
    this.appver = appver;
  }
  public void setShowBanner(String showBanner) {
    this.showBanner = showBanner;
  }
  public void setShowSplash(String showSplash) {
    this.showSplash = showSplash;
  }
}
