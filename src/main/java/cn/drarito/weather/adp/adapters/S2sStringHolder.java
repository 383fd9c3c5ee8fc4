/*
 * Plain holder for a type string and a value string, both null until set. The byte constructor
 * forwards to the private no-argument one and is the only way to create a holder outside the
 * class.
 */
package cn.drarito.weather.adp.adapters;

final class S2sStringHolder {
  private String type;
  private String value;

  private S2sStringHolder()
  {
  }

  // Package-visible entry point; the byte argument is unused.
  S2sStringHolder(byte paramByte)
  {
    this();
  }

  public final String getValue()
  {
    return this.value;
  }

  public final void setValue(String paramString)
  {
    this.value = paramString;
  }

  public final String getType() {
    return this.type; }

  public final void setType(String paramString) { this.type = paramString; }

}
