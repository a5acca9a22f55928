// Stand-in for the MeCard parser library's MeCard (it.dramefen.library.mecard, not on Maven Central): the
// contact fields read from MECARD text.
package it.dramefen.library.mecard;

import java.util.ArrayList;
import java.util.List;

public class MeCard {
  private String name;
  private String email;
  private String address;
  private final List<String> telephones = new ArrayList<>();

  public String getName() {
    return name;
  }

  void setName(String name) {
    this.name = name;
  }

  public String getEmail() {
    return email;
  }

  void setEmail(String email) {
    this.email = email;
  }

  public String getAddress() {
    return address;
  }

  void setAddress(String address) {
    this.address = address;
  }

  public List<String> getTelephones() {
    return telephones;
  }
}
