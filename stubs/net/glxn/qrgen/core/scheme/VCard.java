// Stand-in for QRGen's VCard scheme (net.glxn.qrgen.core.scheme; the QRGen core on Maven Central has no such
// package): a contact whose text form is a vCard 3.0 block, which is what QRCode.from(VCard) encodes.
package net.glxn.qrgen.core.scheme;

public class VCard {
  private String name;
  private String phoneNumber;
  private String email;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
    if (name != null) {
      sb.append("N:").append(escape(name)).append('\n');
      sb.append("FN:").append(escape(name)).append('\n');
    }
    if (phoneNumber != null) sb.append("TEL:").append(escape(phoneNumber)).append('\n');
    if (email != null) sb.append("EMAIL:").append(escape(email)).append('\n');
    return sb.append("END:VCARD").toString();
  }

  // vCard 3.0 text values escape backslash, comma, semicolon and line breaks
  private static String escape(String value) {
    return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n");
  }
}
