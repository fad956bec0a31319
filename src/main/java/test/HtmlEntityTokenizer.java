package test;

import java.io.IOException;
import java.util.HashMap;

/**
 * Reads the entity text after '&', either "#digits;" or "name;". A properly ended entity stays in
 * buffer for toString(); anything else is handed to the reader's emit and buffer is cleared.
 */
public class HtmlEntityTokenizer implements TokenSource {

    /**
     * Non-null after readToken only when the token ended with ';'. It holds the text without the
     * leading '&', e.g. "#169;" or "copy;", so named results have the same shape as ENTITIES keys.
     */
    public StringBuffer buffer=null;

    /**
     * Keys are the entity name plus ';' with no '&'. Lookup is case-sensitive, so "Agrave;" and
     * "agrave;", or "uArr;" and "uarr;", are separate entries. Values are boxed code points taken
     * from char literals, so each fits in a single char. The map is public, static and mutable,
     * and is shared by every instance.
     */
    public static HashMap ENTITIES = new HashMap();
    static {
        ENTITIES.put("nbsp;", new Integer(' ')); /* no-break space, mapped to a plain space */
        ENTITIES.put("iexcl;", new Integer('\u00A1')); /* inverted exclamation mark, U+00A1 ISOnum */
        ENTITIES.put("cent;", new Integer('\u00A2')); /* cent sign, U+00A2 ISOnum */
        ENTITIES.put("pound;", new Integer('\u00A3')); /* pound sign, U+00A3 ISOnum */
        ENTITIES.put("curren;", new Integer('\u00A4')); /* currency sign, U+00A4 ISOnum */
        ENTITIES.put("yen;", new Integer('\u00A5')); /* yen sign = yuan sign, U+00A5 ISOnum */
        ENTITIES.put("brvbar;", new Integer('\u00A6')); /* broken bar = broken vertical bar, U+00A6 ISOnum */
        ENTITIES.put("sect;", new Integer('\u00A7')); /* section sign, U+00A7 ISOnum */
        ENTITIES.put("uml;", new Integer('\u00A8')); /* diaeresis = spacing diaeresis, U+00A8 ISOdia */
        ENTITIES.put("copy;", new Integer('\u00A9')); /* copyright sign, U+00A9 ISOnum */
        ENTITIES.put("ordf;", new Integer('\u00AA')); /* feminine ordinal indicator, U+00AA ISOnum */
        ENTITIES.put("laquo;", new Integer('\u00AB')); /* left-pointing double angle quotation mark = left pointing guillemet, U+00AB ISOnum */
        ENTITIES.put("not;", new Integer('\u00AC')); /* not sign, U+00AC ISOnum */
        ENTITIES.put("shy;", new Integer('\u00AD')); /* soft hyphen = discretionary hyphen, U+00AD ISOnum */
        ENTITIES.put("reg;", new Integer('\u00AE')); /* registered sign = registered trade mark sign, U+00AE ISOnum */
        ENTITIES.put("macr;", new Integer('\u00AF')); /* macron = spacing macron = overline = APL overbar, U+00AF ISOdia */
        ENTITIES.put("deg;", new Integer('\u00B0')); /* degree sign, U+00B0 ISOnum */
        ENTITIES.put("plusmn;", new Integer('\u00B1')); /* plus-minus sign = plus-or-minus sign, U+00B1 ISOnum */
        ENTITIES.put("sup2;", new Integer('\u00B2')); /* superscript two = superscript digit two = squared, U+00B2 ISOnum */
        ENTITIES.put("sup3;", new Integer('\u00B3')); /* superscript three = superscript digit three = cubed, U+00B3 ISOnum */
        ENTITIES.put("acute;", new Integer('\u00B4')); /* acute accent = spacing acute, U+00B4 ISOdia */
        ENTITIES.put("micro;", new Integer('\u00B5')); /* micro sign, U+00B5 ISOnum */
        ENTITIES.put("para;", new Integer('\u00B6')); /* pilcrow sign = paragraph sign, U+00B6 ISOnum */
        ENTITIES.put("middot;", new Integer('\u00B7')); /* middle dot = Georgian comma Greek middle dot, U+00B7 ISOnum */
        ENTITIES.put("cedil;", new Integer('\u00B8')); /* cedilla = spacing cedilla, U+00B8 ISOdia */
        ENTITIES.put("sup1;", new Integer('\u00B9')); /* superscript one = superscript digit one, U+00B9 ISOnum */
        ENTITIES.put("ordm;", new Integer('\u00BA')); /* masculine ordinal indicator, U+00BA ISOnum */
        ENTITIES.put("raquo;", new Integer('\u00BB')); /* right-pointing double angle quotation mark = right pointing guillemet, U+00BB ISOnum */
        ENTITIES.put("frac14;", new Integer('\u00BC')); /* vulgar fraction one quarter = fraction one quarter, U+00BC ISOnum */
        ENTITIES.put("frac12;", new Integer('\u00BD')); /* vulgar fraction one half = fraction one half, U+00BD ISOnum */
        ENTITIES.put("frac34;", new Integer('\u00BE')); /* vulgar fraction three quarters = fraction three quarters, U+00BE ISOnum */
        ENTITIES.put("iquest;", new Integer('\u00BF')); /* inverted question mark = turned question mark, U+00BF ISOnum */
        ENTITIES.put("Agrave;", new Integer('\u00C0')); /* latin capital letter A with grave = latin capital letter A grave, U+00C0 ISOlat1 */
        ENTITIES.put("Aacute;", new Integer('\u00C1')); /* latin capital letter A with acute, U+00C1 ISOlat1 */
        ENTITIES.put("Acirc;", new Integer('\u00C2')); /* latin capital letter A with circumflex, U+00C2 ISOlat1 */
        ENTITIES.put("Atilde;", new Integer('\u00C3')); /* latin capital letter A with tilde, U+00C3 ISOlat1 */
        ENTITIES.put("Auml;", new Integer('\u00C4')); /* latin capital letter A with diaeresis, U+00C4 ISOlat1 */
        ENTITIES.put("Aring;", new Integer('\u00C5')); /* latin capital letter A with ring above = latin capital letter A ring, U+00C5 ISOlat1 */
        ENTITIES.put("AElig;", new Integer('\u00C6')); /* latin capital letter AE = latin capital ligature AE, U+00C6 ISOlat1 */
        ENTITIES.put("Ccedil;", new Integer('\u00C7')); /* latin capital letter C with cedilla, U+00C7 ISOlat1 */
        ENTITIES.put("Egrave;", new Integer('\u00C8')); /* latin capital letter E with grave, U+00C8 ISOlat1 */
        ENTITIES.put("Eacute;", new Integer('\u00C9')); /* latin capital letter E with acute, U+00C9 ISOlat1 */
        ENTITIES.put("Ecirc;", new Integer('\u00CA')); /* latin capital letter E with circumflex, U+00CA ISOlat1 */
        ENTITIES.put("Euml;", new Integer('\u00CB')); /* latin capital letter E with diaeresis, U+00CB ISOlat1 */
        ENTITIES.put("Igrave;", new Integer('\u00CC')); /* latin capital letter I with grave, U+00CC ISOlat1 */
        ENTITIES.put("Iacute;", new Integer('\u00CD')); /* latin capital letter I with acute, U+00CD ISOlat1 */
        ENTITIES.put("Icirc;", new Integer('\u00CE')); /* latin capital letter I with circumflex, U+00CE ISOlat1 */
        ENTITIES.put("Iuml;", new Integer('\u00CF')); /* latin capital letter I with diaeresis, U+00CF ISOlat1 */
        ENTITIES.put("ETH;", new Integer('\u00D0')); /* latin capital letter ETH, U+00D0 ISOlat1 */
        ENTITIES.put("Ntilde;", new Integer('\u00D1')); /* latin capital letter N with tilde, U+00D1 ISOlat1 */
        ENTITIES.put("Ograve;", new Integer('\u00D2')); /* latin capital letter O with grave, U+00D2 ISOlat1 */
        ENTITIES.put("Oacute;", new Integer('\u00D3')); /* latin capital letter O with acute, U+00D3 ISOlat1 */
        ENTITIES.put("Ocirc;", new Integer('\u00D4')); /* latin capital letter O with circumflex, U+00D4 ISOlat1 */
        ENTITIES.put("Otilde;", new Integer('\u00D5')); /* latin capital letter O with tilde, U+00D5 ISOlat1 */
        ENTITIES.put("Ouml;", new Integer('\u00D6')); /* latin capital letter O with diaeresis, U+00D6 ISOlat1 */
        ENTITIES.put("times;", new Integer('\u00D7')); /* multiplication sign, U+00D7 ISOnum */
        ENTITIES.put("Oslash;", new Integer('\u00D8')); /* latin capital letter O with stroke = latin capital letter O slash, U+00D8 ISOlat1 */
        ENTITIES.put("Ugrave;", new Integer('\u00D9')); /* latin capital letter U with grave, U+00D9 ISOlat1 */
        ENTITIES.put("Uacute;", new Integer('\u00DA')); /* latin capital letter U with acute, U+00DA ISOlat1 */
        ENTITIES.put("Ucirc;", new Integer('\u00DB')); /* latin capital letter U with circumflex, U+00DB ISOlat1 */
        ENTITIES.put("Uuml;", new Integer('\u00DC')); /* latin capital letter U with diaeresis, U+00DC ISOlat1 */
        ENTITIES.put("Yacute;", new Integer('\u00DD')); /* latin capital letter Y with acute, U+00DD ISOlat1 */
        ENTITIES.put("THORN;", new Integer('\u00DE')); /* latin capital letter THORN, U+00DE ISOlat1 */
        ENTITIES.put("szlig;", new Integer('\u00DF')); /* latin small letter sharp s = ess-zed, U+00DF ISOlat1 */
        ENTITIES.put("agrave;", new Integer('\u00E0')); /* latin small letter a with grave = latin small letter a grave, U+00E0 ISOlat1 */
        ENTITIES.put("aacute;", new Integer('\u00E1')); /* latin small letter a with acute, U+00E1 ISOlat1 */
        ENTITIES.put("acirc;", new Integer('\u00E2')); /* latin small letter a with circumflex, U+00E2 ISOlat1 */
        ENTITIES.put("atilde;", new Integer('\u00E3')); /* latin small letter a with tilde, U+00E3 ISOlat1 */
        ENTITIES.put("auml;", new Integer('\u00E4')); /* latin small letter a with diaeresis, U+00E4 ISOlat1 */
        ENTITIES.put("aring;", new Integer('\u00E5')); /* latin small letter a with ring above = latin small letter a ring, U+00E5 ISOlat1 */
        ENTITIES.put("aelig;", new Integer('\u00E6')); /* latin small letter ae = latin small ligature ae, U+00E6 ISOlat1 */
        ENTITIES.put("ccedil;", new Integer('\u00E7')); /* latin small letter c with cedilla, U+00E7 ISOlat1 */
        ENTITIES.put("egrave;", new Integer('\u00E8')); /* latin small letter e with grave, U+00E8 ISOlat1 */
        ENTITIES.put("eacute;", new Integer('\u00E9')); /* latin small letter e with acute, U+00E9 ISOlat1 */
        ENTITIES.put("ecirc;", new Integer('\u00EA')); /* latin small letter e with circumflex, U+00EA ISOlat1 */
        ENTITIES.put("euml;", new Integer('\u00EB')); /* latin small letter e with diaeresis, U+00EB ISOlat1 */
        ENTITIES.put("igrave;", new Integer('\u00EC')); /* latin small letter i with grave, U+00EC ISOlat1 */
        ENTITIES.put("iacute;", new Integer('\u00ED')); /* latin small letter i with acute, U+00ED ISOlat1 */
        ENTITIES.put("icirc;", new Integer('\u00EE')); /* latin small letter i with circumflex, U+00EE ISOlat1 */
        ENTITIES.put("iuml;", new Integer('\u00EF')); /* latin small letter i with diaeresis, U+00EF ISOlat1 */
        ENTITIES.put("eth;", new Integer('\u00F0')); /* latin small letter eth, U+00F0 ISOlat1 */
        ENTITIES.put("ntilde;", new Integer('\u00F1')); /* latin small letter n with tilde, U+00F1 ISOlat1 */
        ENTITIES.put("ograve;", new Integer('\u00F2')); /* latin small letter o with grave, U+00F2 ISOlat1 */
        ENTITIES.put("oacute;", new Integer('\u00F3')); /* latin small letter o with acute, U+00F3 ISOlat1 */
        ENTITIES.put("ocirc;", new Integer('\u00F4')); /* latin small letter o with circumflex, U+00F4 ISOlat1 */
        ENTITIES.put("otilde;", new Integer('\u00F5')); /* latin small letter o with tilde, U+00F5 ISOlat1 */
        ENTITIES.put("ouml;", new Integer('\u00F6')); /* latin small letter o with diaeresis, U+00F6 ISOlat1 */
        ENTITIES.put("divide;", new Integer('\u00F7')); /* division sign, U+00F7 ISOnum */
        ENTITIES.put("oslash;", new Integer('\u00F8')); /* latin small letter o with stroke, = latin small letter o slash, U+00F8 ISOlat1 */
        ENTITIES.put("ugrave;", new Integer('\u00F9')); /* latin small letter u with grave, U+00F9 ISOlat1 */
        ENTITIES.put("uacute;", new Integer('\u00FA')); /* latin small letter u with acute, U+00FA ISOlat1 */
        ENTITIES.put("ucirc;", new Integer('\u00FB')); /* latin small letter u with circumflex, U+00FB ISOlat1 */
        ENTITIES.put("uuml;", new Integer('\u00FC')); /* latin small letter u with diaeresis, U+00FC ISOlat1 */
        ENTITIES.put("yacute;", new Integer('\u00FD')); /* latin small letter y with acute, U+00FD ISOlat1 */
        ENTITIES.put("thorn;", new Integer('\u00FE')); /* latin small letter thorn, U+00FE ISOlat1 */
        ENTITIES.put("yuml;", new Integer('\u00FF')); /* latin small letter y with diaeresis, U+00FF ISOlat1 */
        ENTITIES.put("fnof;", new Integer('\u0192')); /* latin small f with hook = function = florin, U+0192 ISOtech */
        ENTITIES.put("Alpha;", new Integer('\u0391')); /* greek capital letter alpha, U+0391 */
        ENTITIES.put("Beta;", new Integer('\u0392')); /* greek capital letter beta, U+0392 */
        ENTITIES.put("Gamma;", new Integer('\u0393')); /* greek capital letter gamma, U+0393 ISOgrk3 */
        ENTITIES.put("Delta;", new Integer('\u0394')); /* greek capital letter delta, U+0394 ISOgrk3 */
        ENTITIES.put("Epsilon;", new Integer('\u0395')); /* greek capital letter epsilon, U+0395 */
        ENTITIES.put("Zeta;", new Integer('\u0396')); /* greek capital letter zeta, U+0396 */
        ENTITIES.put("Eta;", new Integer('\u0397')); /* greek capital letter eta, U+0397 */
        ENTITIES.put("Theta;", new Integer('\u0398')); /* greek capital letter theta, U+0398 ISOgrk3 */
        ENTITIES.put("Iota;", new Integer('\u0399')); /* greek capital letter iota, U+0399 */
        ENTITIES.put("Kappa;", new Integer('\u039A')); /* greek capital letter kappa, U+039A */
        ENTITIES.put("Lambda;", new Integer('\u039B')); /* greek capital letter lambda, U+039B ISOgrk3 */
        ENTITIES.put("Mu;", new Integer('\u039C')); /* greek capital letter mu, U+039C */
        ENTITIES.put("Nu;", new Integer('\u039D')); /* greek capital letter nu, U+039D */
        ENTITIES.put("Xi;", new Integer('\u039E')); /* greek capital letter xi, U+039E ISOgrk3 */
        ENTITIES.put("Omicron;", new Integer('\u039F')); /* greek capital letter omicron, U+039F */
        ENTITIES.put("Pi;", new Integer('\u03A0')); /* greek capital letter pi, U+03A0 ISOgrk3 */
        ENTITIES.put("Rho;", new Integer('\u03A1')); /* greek capital letter rho, U+03A1 */
        ENTITIES.put("Sigma;", new Integer('\u03A3')); /* greek capital letter sigma, U+03A3 ISOgrk3 */
        ENTITIES.put("Tau;", new Integer('\u03A4')); /* greek capital letter tau, U+03A4 */
        ENTITIES.put("Upsilon;", new Integer('\u03A5')); /* greek capital letter upsilon, U+03A5 ISOgrk3 */
        ENTITIES.put("Phi;", new Integer('\u03A6')); /* greek capital letter phi, U+03A6 ISOgrk3 */
        ENTITIES.put("Chi;", new Integer('\u03A7')); /* greek capital letter chi, U+03A7 */
        ENTITIES.put("Psi;", new Integer('\u03A8')); /* greek capital letter psi, U+03A8 ISOgrk3 */
        ENTITIES.put("Omega;", new Integer('\u03A9')); /* greek capital letter omega, U+03A9 ISOgrk3 */
        ENTITIES.put("alpha;", new Integer('\u03B1')); /* greek small letter alpha, U+03B1 ISOgrk3 */
        ENTITIES.put("beta;", new Integer('\u03B2')); /* greek small letter beta, U+03B2 ISOgrk3 */
        ENTITIES.put("gamma;", new Integer('\u03B3')); /* greek small letter gamma, U+03B3 ISOgrk3 */
        ENTITIES.put("delta;", new Integer('\u03B4')); /* greek small letter delta, U+03B4 ISOgrk3 */
        ENTITIES.put("epsilon;", new Integer('\u03B5')); /* greek small letter epsilon, U+03B5 ISOgrk3 */
        ENTITIES.put("zeta;", new Integer('\u03B6')); /* greek small letter zeta, U+03B6 ISOgrk3 */
        ENTITIES.put("eta;", new Integer('\u03B7')); /* greek small letter eta, U+03B7 ISOgrk3 */
        ENTITIES.put("theta;", new Integer('\u03B8')); /* greek small letter theta, U+03B8 ISOgrk3 */
        ENTITIES.put("iota;", new Integer('\u03B9')); /* greek small letter iota, U+03B9 ISOgrk3 */
        ENTITIES.put("kappa;", new Integer('\u03BA')); /* greek small letter kappa, U+03BA ISOgrk3 */
        ENTITIES.put("lambda;", new Integer('\u03BB')); /* greek small letter lambda, U+03BB ISOgrk3 */
        ENTITIES.put("mu;", new Integer('\u03BC')); /* greek small letter mu, U+03BC ISOgrk3 */
        ENTITIES.put("nu;", new Integer('\u03BD')); /* greek small letter nu, U+03BD ISOgrk3 */
        ENTITIES.put("xi;", new Integer('\u03BE')); /* greek small letter xi, U+03BE ISOgrk3 */
        ENTITIES.put("omicron;", new Integer('\u03BF')); /* greek small letter omicron, U+03BF NEW */
        ENTITIES.put("pi;", new Integer('\u03C0')); /* greek small letter pi, U+03C0 ISOgrk3 */
        ENTITIES.put("rho;", new Integer('\u03C1')); /* greek small letter rho, U+03C1 ISOgrk3 */
        ENTITIES.put("sigmaf;", new Integer('\u03C2')); /* greek small letter final sigma, U+03C2 ISOgrk3 */
        ENTITIES.put("sigma;", new Integer('\u03C3')); /* greek small letter sigma, U+03C3 ISOgrk3 */
        ENTITIES.put("tau;", new Integer('\u03C4')); /* greek small letter tau, U+03C4 ISOgrk3 */
        ENTITIES.put("upsilon;", new Integer('\u03C5')); /* greek small letter upsilon, U+03C5 ISOgrk3 */
        ENTITIES.put("phi;", new Integer('\u03C6')); /* greek small letter phi, U+03C6 ISOgrk3 */
        ENTITIES.put("chi;", new Integer('\u03C7')); /* greek small letter chi, U+03C7 ISOgrk3 */
        ENTITIES.put("psi;", new Integer('\u03C8')); /* greek small letter psi, U+03C8 ISOgrk3 */
        ENTITIES.put("omega;", new Integer('\u03C9')); /* greek small letter omega, U+03C9 ISOgrk3 */
        // At nine characters including ';', this is the longest key, and also the most that the
        // letter branch of readToken keeps before emitting.
        ENTITIES.put("thetasym;", new Integer('\u03D1')); /* greek small letter theta symbol, U+03D1 NEW */
        ENTITIES.put("upsih;", new Integer('\u03D2')); /* greek upsilon with hook symbol, U+03D2 NEW */
        ENTITIES.put("piv;", new Integer('\u03D6')); /* greek pi symbol, U+03D6 ISOgrk3 */
        /* General Punctuation */
        ENTITIES.put("bull;", new Integer('\u2022')); /* bullet = black small circle, U+2022 ISOpub */
        ENTITIES.put("hellip;", new Integer('\u2026')); /* horizontal ellipsis = three dot leader, U+2026 ISOpub */
        ENTITIES.put("prime;", new Integer('\u2032')); /* prime = minutes = feet, U+2032 ISOtech */
        ENTITIES.put("Prime;", new Integer('\u2033')); /* double prime = seconds = inches, U+2033 ISOtech */
        ENTITIES.put("oline;", new Integer('\u203E')); /* overline = spacing overscore, U+203E NEW */
        ENTITIES.put("frasl;", new Integer('\u2044')); /* fraction slash, U+2044 NEW */

        /* Letterlike Symbols */
        ENTITIES.put("weierp;", new Integer('\u2118')); /* script capital P = power set = Weierstrass p, U+2118 ISOamso */
        ENTITIES.put("image;", new Integer('\u2111')); /* blackletter capital I = imaginary part, U+2111 ISOamso */
        ENTITIES.put("real;", new Integer('\u211C')); /* blackletter capital R = real part symbol, U+211C ISOamso */
        ENTITIES.put("trade;", new Integer('\u2122')); /* trademark sign, U+2122 ISOnum */
        ENTITIES.put("alefsym;", new Integer('\u2135')); /* alef symbol = first transfinite cardinal, U+2135 NEW */
        /* Arrows */
        ENTITIES.put("larr;", new Integer('\u2190')); /* leftwards arrow, U+2190 ISOnum */
        ENTITIES.put("uarr;", new Integer('\u2191')); /* upwards arrow, U+2191 ISOnum */
        ENTITIES.put("rarr;", new Integer('\u2192')); /* rightwards arrow, U+2192 ISOnum */
        ENTITIES.put("darr;", new Integer('\u2193')); /* downwards arrow, U+2193 ISOnum */
        ENTITIES.put("harr;", new Integer('\u2194')); /* left right arrow, U+2194 ISOamsa */
        ENTITIES.put("crarr;", new Integer('\u21B5')); /* downwards arrow with corner leftwards = carriage return, U+21B5 NEW */
        ENTITIES.put("lArr;", new Integer('\u21D0')); /* leftwards double arrow, U+21D0 ISOtech */
        ENTITIES.put("uArr;", new Integer('\u21D1')); /* upwards double arrow, U+21D1 ISOamsa */
        ENTITIES.put("rArr;", new Integer('\u21D2')); /* rightwards double arrow, U+21D2 ISOtech */
        ENTITIES.put("dArr;", new Integer('\u21D3')); /* downwards double arrow, U+21D3 ISOamsa */
        ENTITIES.put("hArr;", new Integer('\u21D4')); /* left right double arrow, U+21D4 ISOamsa */
        /* Mathematical Operators */
        ENTITIES.put("forall;", new Integer('\u2200')); /* for all, U+2200 ISOtech */
        ENTITIES.put("part;", new Integer('\u2202')); /* partial differential, U+2202 ISOtech */
        ENTITIES.put("exist;", new Integer('\u2203')); /* there exists, U+2203 ISOtech */
        ENTITIES.put("empty;", new Integer('\u2205')); /* empty set = null set, U+2205 ISOamso */
        ENTITIES.put("nabla;", new Integer('\u2207')); /* nabla = backward difference, U+2207 ISOtech */
        ENTITIES.put("isin;", new Integer('\u2208')); /* element of, U+2208 ISOtech */
        ENTITIES.put("notin;", new Integer('\u2209')); /* not an element of, U+2209 ISOtech */
        ENTITIES.put("ni;", new Integer('\u220B')); /* contains as member, U+220B ISOtech */
        ENTITIES.put("prod;", new Integer('\u220F')); /* n-ary product = product sign, U+220F ISOamsb */
        ENTITIES.put("sum;", new Integer('\u2211')); /* n-ary summation, U+2211 ISOamsb */
        ENTITIES.put("minus;", new Integer('\u2212')); /* minus sign, U+2212 ISOtech */
        ENTITIES.put("lowast;", new Integer('\u2217')); /* asterisk operator, U+2217 ISOtech */
        ENTITIES.put("radic;", new Integer('\u221A')); /* square root = radical sign, U+221A ISOtech */
        ENTITIES.put("prop;", new Integer('\u221D')); /* proportional to, U+221D ISOtech */
        ENTITIES.put("infin;", new Integer('\u221E')); /* infinity, U+221E ISOtech */
        ENTITIES.put("ang;", new Integer('\u2220')); /* angle, U+2220 ISOamso */
        ENTITIES.put("and;", new Integer('\u2227')); /* logical and = wedge, U+2227 ISOtech */
        ENTITIES.put("or;", new Integer('\u2228')); /* logical or = vee, U+2228 ISOtech */
        ENTITIES.put("cap;", new Integer('\u2229')); /* intersection = cap, U+2229 ISOtech */
        ENTITIES.put("cup;", new Integer('\u222A')); /* union = cup, U+222A ISOtech */
        ENTITIES.put("int;", new Integer('\u222B')); /* integral, U+222B ISOtech */
        ENTITIES.put("there4;", new Integer('\u2234')); /* therefore, U+2234 ISOtech */
        ENTITIES.put("sim;", new Integer('\u223C')); /* tilde operator = varies with = similar to, U+223C ISOtech */
        ENTITIES.put("cong;", new Integer('\u2245')); /* approximately equal to, U+2245 ISOtech */
        ENTITIES.put("asymp;", new Integer('\u2248')); /* almost equal to = asymptotic to, U+2248 ISOamsr */
        ENTITIES.put("ne;", new Integer('\u2260')); /* not equal to, U+2260 ISOtech */
        ENTITIES.put("equiv;", new Integer('\u2261')); /* identical to, U+2261 ISOtech */
        ENTITIES.put("le;", new Integer('\u2264')); /* less-than or equal to, U+2264 ISOtech */
        ENTITIES.put("ge;", new Integer('\u2265')); /* greater-than or equal to, U+2265 ISOtech */
        ENTITIES.put("sub;", new Integer('\u2282')); /* subset of, U+2282 ISOtech */
        ENTITIES.put("sup;", new Integer('\u2283')); /* superset of, U+2283 ISOtech */
        ENTITIES.put("nsub;", new Integer('\u2284')); /* not a subset of, U+2284 ISOamsn */
        ENTITIES.put("sube;", new Integer('\u2286')); /* subset of or equal to, U+2286 ISOtech */
        ENTITIES.put("supe;", new Integer('\u2287')); /* superset of or equal to, U+2287 ISOtech */
        ENTITIES.put("oplus;", new Integer('\u2295')); /* circled plus = direct sum, U+2295 ISOamsb */
        ENTITIES.put("otimes;", new Integer('\u2297')); /* circled times = vector product, U+2297 ISOamsb */
        ENTITIES.put("perp;", new Integer('\u22A5')); /* up tack = orthogonal to = perpendicular, U+22A5 ISOtech */
        ENTITIES.put("sdot;", new Integer('\u22C5')); /* dot operator, U+22C5 ISOamsb */
        /* Miscellaneous Technical */
        ENTITIES.put("lceil;", new Integer('\u2308')); /* left ceiling = apl upstile, U+2308 ISOamsc  */
        ENTITIES.put("rceil;", new Integer('\u2309')); /* right ceiling, U+2309 ISOamsc  */
        ENTITIES.put("lfloor;", new Integer('\u230A')); /* left floor = apl downstile, U+230A ISOamsc  */
        ENTITIES.put("rfloor;", new Integer('\u230B')); /* right floor, U+230B ISOamsc  */
        ENTITIES.put("lang;", new Integer('\u2329')); /* left-pointing angle bracket = bra, U+2329 ISOtech */
        ENTITIES.put("rang;", new Integer('\u232A')); /* right-pointing angle bracket = ket, U+232A ISOtech */
        /* Geometric Shapes */
        ENTITIES.put("loz;", new Integer('\u25CA')); /* lozenge, U+25CA ISOpub */
        /* Miscellaneous Symbols */
        ENTITIES.put("spades;", new Integer('\u2660')); /* black spade suit, U+2660 ISOpub */
        ENTITIES.put("clubs;", new Integer('\u2663')); /* black club suit = shamrock, U+2663 ISOpub */
        ENTITIES.put("hearts;", new Integer('\u2665')); /* black heart suit = valentine, U+2665 ISOpub */
        ENTITIES.put("diams;", new Integer('\u2666')); /* black diamond suit, U+2666 ISOpub */
        /* Latin Extended-A */
        ENTITIES.put("OElig;", new Integer('\u0152')); /* latin capital ligature OE, U+0152 ISOlat2 */
        ENTITIES.put("oelig;", new Integer('\u0153')); /* latin small ligature oe, U+0153 ISOlat2 */
        ENTITIES.put("Scaron;", new Integer('\u0160')); /* latin capital letter S with caron, U+0160 ISOlat2 */
        ENTITIES.put("scaron;", new Integer('\u0161')); /* latin small letter s with caron, U+0161 ISOlat2 */
        ENTITIES.put("Yuml;", new Integer('\u0178')); /* latin capital letter Y with diaeresis, U+0178 ISOlat2 */
        /* Spacing Modifier Letters */
        ENTITIES.put("circ;", new Integer('\u02C6')); /* modifier letter circumflex accent, U+02C6 ISOpub */
        ENTITIES.put("tilde;", new Integer('\u02DC')); /* small tilde, U+02DC ISOdia */
        /* General Punctuation */
        ENTITIES.put("ensp;", new Integer('\u2002')); /* en space, U+2002 ISOpub */
        ENTITIES.put("emsp;", new Integer('\u2003')); /* em space, U+2003 ISOpub */
        ENTITIES.put("thinsp;", new Integer('\u2009')); /* thin space, U+2009 ISOpub */
        ENTITIES.put("zwnj;", new Integer('\u200C')); /* zero width non-joiner, U+200C NEW RFC 2070 */
        ENTITIES.put("zwj;", new Integer('\u200D')); /* zero width joiner, U+200D NEW RFC 2070 */
        ENTITIES.put("lrm;", new Integer('\u200E')); /* left-to-right mark, U+200E NEW RFC 2070 */
        ENTITIES.put("rlm;", new Integer('\u200F')); /* right-to-left mark, U+200F NEW RFC 2070 */
        ENTITIES.put("ndash;", new Integer('\u2013')); /* en dash, U+2013 ISOpub */
        ENTITIES.put("mdash;", new Integer('\u2014')); /* em dash, U+2014 ISOpub */
        ENTITIES.put("lsquo;", new Integer('\u2018')); /* left single quotation mark, U+2018 ISOnum */
        ENTITIES.put("rsquo;", new Integer('\u2019')); /* right single quotation mark, U+2019 ISOnum */
        ENTITIES.put("sbquo;", new Integer('\u201A')); /* single low-9 quotation mark, U+201A NEW */
        ENTITIES.put("ldquo;", new Integer('\u201C')); /* left double quotation mark, U+201C ISOnum */
        ENTITIES.put("rdquo;", new Integer('\u201D')); /* right double quotation mark, U+201D ISOnum */
        ENTITIES.put("bdquo;", new Integer('\u201E')); /* double low-9 quotation mark, U+201E NEW */
        ENTITIES.put("dagger;", new Integer('\u2020')); /* dagger, U+2020 ISOpub */
        ENTITIES.put("Dagger;", new Integer('\u2021')); /* double dagger, U+2021 ISOpub */
        ENTITIES.put("permil;", new Integer('\u2030')); /* per mille sign, U+2030 ISOtech */
        ENTITIES.put("lsaquo;", new Integer('\u2039')); /* single left-pointing angle quotation mark, U+2039 */
        ENTITIES.put("rsaquo;", new Integer('\u203A')); /* single right-pointing angle quotation mark, U+203A */
        ENTITIES.put("euro;", new Integer('\u20AC')); /* euro sign, U+20AC NEW */
    }

    /**
     * buffer starts empty. Neither argument is read here, so the first character comes from the
     * reader passed to readToken.
     */
    public HtmlEntityTokenizer(int firstLetter,HtmlReader reader) {
        buffer = new StringBuffer();
    }

    /**
     * Returns -1 if input ended during the token, otherwise -2. Whether a complete entity was read
     * shows in toString() being non-null, not in the return value.
     */
    public int readToken(HtmlReader reader) throws IOException {
        int c;
        boolean done = false;

        c = reader.read();
        int count=0;
        if (c == '#') {
            // Escaped number &#1234;
            buffer.append((char) c);
            // count tracks characters read after '#'; the first digit is read at count 1.
            c = reader.read();count++;
            while (!done) {
                // After '#', at most eight digits are kept. The ninth character read triggers emit
                // without being appended. So "#1234567;" (seven digits) is the longest numeric
                // entity kept: with eight digits the ';' is read at count 9.
                if (count>8) {
                    reader.pushBack(buffer);
                    done = true;
                    break;
                }
                if (c==';') {
                    buffer.append((char) c);
                    // -2 marks a finished entity, so the cleanup after the loop keeps buffer.
                    c = -2;
                    done = true;
                } else if (Character.isDigit((char)c)) {
                    buffer.append((char) c);
                } else {
                    if (c!=-1) {
                        buffer.append((char) c);
                    }
                    // The character that ended the run is part of what is emitted, e.g. "&#12<"
                    // emits "#12<".
                    reader.pushBack(buffer);
                    done = true;
                }
                if (!done) {
                    c = reader.read();count++;
                }
            }            
        } else if (Character.isLetter((char)c)) {
            // Escaped symbol
            while (!done) {
                // The first letter is appended by the first iteration at count 0, so a name plus
                // ';' may be up to nine characters. Nine letters or digits without ';' reach count
                // 9 and are emitted, and the character read then is not added.
                if (count>8) {
                    reader.pushBack(buffer);
                    done = true;
                    break;
                }
                if (c==';') {
                    buffer.append((char) c);
                    c = -2;
                    done = true;
                } else if (Character.isLetterOrDigit((char) c)) {
                    buffer.append((char) c);
                } else {
                    if (c!=-1) {
                        buffer.append((char) c);
                    }
                    reader.pushBack(buffer);
                    done = true;
                }
                if (!done) {
                    c = reader.read();count++;
                }
            }
        } else {
            // Neither '#' nor a letter: the single character (nothing at end of input) is emitted
            // at once, e.g. "& " emits " ".
            if (c!=-1) {
                buffer.append((char) c);
            }
            reader.pushBack(buffer);
            done = true;
        }
        // Only a ';' (c set to -2) keeps buffer. Any other ending character becomes -2, so callers
        // see -1 only for end of input.
        if (c==-1) buffer=null;
        else if (c!=-2) {
            c=-2;
            buffer=null;
        }
        return c;
    }

    public String toString() {
        // null means the last readToken emitted its text instead of completing an entity.
        if (buffer==null) return null;
        return buffer.toString();
    }

    public int lookahead() {
        return 5;
    }
}
