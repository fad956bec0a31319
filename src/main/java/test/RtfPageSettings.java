package test;

public class RtfPageSettings
{
    public byte paperType=2;             // Paper type
    public byte alignment;      // Paragraph alignment
    public byte indentLevel;        // Indent level.

    /**
     * 720 twips is half an inch. The header distance below uses the same default.
     */
    public short footerDistance=720;         // Footer distance in twips.
    public short headerDistance=720;         // Header distance in twips.
    
    public byte orientation;           // orientation, portrait or landscape

    public short gutter;                   // Gutter for margin in twips.
    public short headerMargin;             // Header margin in twips.
    public short footerMargin;             // Footer margin in twips.

    /**
     * All four tab arrays have length 2, so only two tab stops fit without larger arrays.
     */
    public short tabPositions[] = new short[2];
    public short tabAlignments[] = new short[2];
    public short tabLeaders[] = new short[2];
    public short tabTypes[] = new short[2];

    public boolean widowControl=true;
    public boolean italic;                    // True if italic is on.
    public boolean underline;                 // True if underline is on.
    public boolean keepTogether;              // Don't page split form if TRUE.
    public boolean facingPages;               // True if facing pages.
    public boolean landscape;                 // True for landscape pages
    public boolean hasTitle;                  // True if the page has a title page.
    public byte columnCount;               // Number of columns for page.
    public boolean autoFormat=true;               // Auto-format form check box 
    public int defaultTabStop;         // Where default tab stops are.
    public int lineHeight;             // Set the delta between lines in twips
    public byte fontFamily=1;               // Font family for the page.
    public byte pageNumberStart;         // Page number to start paging at.
    public short leftMarginShort;                // Left margin in twips.
    public short sectionStart = 1;                
    public short spaceBefore;
    public short spaceAfter;
    public short fontSize;
    public short borderWidth;                // page border width

    /**
     * 0x2FD0 is 12240 twips; at 1440 twips per inch that is 8.5 inches.
     */
    public int pageWidth = 0x2FD0;           // Page width in twips
    /**
     * 0x3DE0 is 15840 twips, which is 11 inches.
     */
    public int pageHeight = 0x3DE0;          // Page height in twips
    /**
     * 0x708 is 1800 twips, giving the 1.25 inches used for both top and bottom.
     */
    public int marginTop = 0x708;            // Page top margin in twips 1.25"
    public int marginBottom = 0x708;         // Page bottom  margin in twips 1.25"
    /**
     * 0x5A0 is 1440 twips, one inch for both left and right.
     */
    public int marginLeft = 0x5A0;           // Page left margin in twips 1.00"
    public int marginRight = 0x5A0;          // Page right margin in twips 1.00"
    public int spacing;           
    public int gutterWidth=720;
    public int gutterDistance=720;
    public int defaultSpacing=720;
    
    public int lineWidth;                  // Width of page for lines.
    public byte pageNumberKind;          // Formatting for page numbers.
    public byte[] buffer;          	 // Holder for extra attributes.
}
