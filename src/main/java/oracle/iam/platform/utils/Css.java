package oracle.iam.platform.utils;

import com.steadystate.css.parser.CSSOMParser;
import com.steadystate.css.parser.SACParserCSS3;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.css.sac.InputSource;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.css.CSSValue;

/**
 * Reads style sheets and picks the declarations of selectors.
 */
public final class Css {

  private Css() {
  }

  /** Returns the CSS name of a class: its simple name. */
  public static String getName(final Class<?> clazz) {
    return Xml.getName(clazz);
  }

  /** Parses the style sheet at the URL. */
  public static CSSStyleSheet getStyleSheet(final URL url) throws IOException {
    try (InputStream in = url.openStream()) {
      final InputSource source = new InputSource(new InputStreamReader(in, StandardCharsets.UTF_8));
      source.setURI(url.toString());
      return new CSSOMParser(new SACParserCSS3()).parseStyleSheet(source, null, url.toString());
    }
  }

  /**
   * Returns the declarations of the rules whose selector is one of the given,
   * in the order of the selectors, then of the sheet. Null selectors and a
   * null sheet give nothing.
   */
  public static List<CSSStyleDeclaration> getStyleDeclarations(final CSSStyleSheet sheet, final String[] selectors) {
    final List<CSSStyleDeclaration> declarations = new ArrayList<CSSStyleDeclaration>();
    if ((sheet == null) || (selectors == null))
      return declarations;
    final CSSRuleList rules = sheet.getCssRules();
    for (final String selector : selectors) {
      if (selector == null)
        continue;
      for (int i = 0; i < rules.getLength(); i++) {
        final CSSRule rule = rules.item(i);
        if (!(rule instanceof CSSStyleRule))
          continue;
        for (final String text : ((CSSStyleRule)rule).getSelectorText().split(","))
          if (text.trim().equals(selector))
            declarations.add(((CSSStyleRule)rule).getStyle());
      }
    }
    return declarations;
  }

  /** Returns the properties of a declaration by name. */
  public static Map<String, CSSValue> getStyleDeclarationMap(final CSSStyleDeclaration declaration) {
    final Map<String, CSSValue> map = new HashMap<String, CSSValue>();
    for (int i = 0; i < declaration.getLength(); i++) {
      final String name = declaration.item(i);
      map.put(name, declaration.getPropertyCSSValue(name));
    }
    return map;
  }
}
