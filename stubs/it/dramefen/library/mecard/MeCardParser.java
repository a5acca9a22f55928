// Stand-in for the MeCard parser library (it.dramefen.library.mecard, not on Maven Central): parses
// "MECARD:N:Doe,John;TEL:...;EMAIL:...;ADR:...;;" text. Fields end at an unescaped ';', a field's key ends at
// its first ':', and a backslash makes the next character literal (\; \: \, \\). N is "last,first" and reads
// as "first last"; every TEL is kept, the first EMAIL and ADR win, other fields are skipped.
package it.dramefen.library.mecard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MeCardParser {
  private static final String PREFIX = "MECARD:";

  private MeCardParser() {
  }

  /** The card, or null when the text is not MECARD text. */
  public static MeCard parse(String text) {
    if (text == null || !text.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) return null;
    MeCard card = new MeCard();
    for (String field : split(text.substring(PREFIX.length()), ';')) {
      int colon = indexOfUnescaped(field, ':');
      if (colon < 0) continue;
      String key = field.substring(0, colon).trim().toUpperCase(Locale.ROOT);
      String raw = field.substring(colon + 1);
      switch (key) {
        case "N":
          List<String> parts = split(raw, ',');
          StringBuilder name = new StringBuilder();
          for (int i = parts.size() - 1; i >= 0; i--) {
            String part = unescape(parts.get(i)).trim();
            if (part.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(part);
          }
          card.setName(name.toString());
          break;
        case "TEL":
          card.getTelephones().add(unescape(raw));
          break;
        case "EMAIL":
          if (card.getEmail() == null) card.setEmail(unescape(raw));
          break;
        case "ADR":
          if (card.getAddress() == null) card.setAddress(unescape(raw));
          break;
        default:
          break;
      }
    }
    return card;
  }

  /** The pieces between unescaped separators, still escaped; empty pieces are dropped. */
  private static List<String> split(String s, char separator) {
    List<String> pieces = new ArrayList<>();
    int start = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\') {
        i++;
      } else if (c == separator) {
        if (i > start) pieces.add(s.substring(start, i));
        start = i + 1;
      }
    }
    if (start < s.length()) pieces.add(s.substring(start));
    return pieces;
  }

  private static int indexOfUnescaped(String s, char target) {
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\') i++;
      else if (c == target) return i;
    }
    return -1;
  }

  private static String unescape(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length()) c = s.charAt(++i);
      sb.append(c);
    }
    return sb.toString();
  }
}
