package test;

import java.util.Arrays;

// a common base class for the different
// flavors of entries
public abstract class CompoundEntry implements Marker {
   private String           name;
   private ShortField       nameSize;        // 0x40
   private ByteField        colorField;      // 0x42
   private ByteField        flagsField;      // 0x43
   private IntField leftSiblingId;   // 0x44
   private IntField rightSiblingId;  // 0x48
   private IntField startBlockId;    // 0x4C
   private ClassIdField         classId;         // 0x50
   
   private IntField    createdTime;       // 0x60
   private IntField    modifiedTime;      // 0x64
   private IntField    accessTime;        // 0x68
   private IntField reserved1;            // 0x6C
   private IntField reserved2;            // 0x70
   private IntField size;        // 0x74
   private IntField childId;     // 0x78
   
   /**
    * Each entry is a fixed 128-byte record; the fields read and write their slots at the offsets
    * noted beside their declarations.
    */
   private byte []      buffer     = new byte[ 128 ];
   private int          index;
   private Marker rightSibling;
   private Marker leftSibling;

   public CompoundEntry( ) {
      Arrays.fill( buffer, ( byte ) 0 );
      
      // The offsets are the decimal forms of those notes, e.g. 64 = 0x40 for the name size and 120
      // = 0x78 for the child id.
      nameSize      = new ShortField( 64 );
      colorField     = new ByteField( 66 );
      flagsField     = new ByteField( 67 );
      // Sibling and start-block ids default to -1, the value isAssigned() treats as unset; the
      // times, reserved words and child id default to 0.
      leftSiblingId = new IntField( 68,
                                    -1, buffer );
      rightSiblingId = new IntField( 72,
                                     -1, buffer );
      startBlockId  = new IntField( 76,
                                    -1, buffer );
      classId        = new ClassIdField( buffer, 80 );
      createdTime    = new IntField( 96, 0,  buffer );
      modifiedTime    = new IntField( 100, 0,  buffer );
      accessTime    = new IntField( 104, 0,  buffer );
      reserved1    = new IntField( 108, 0,  buffer );
      reserved2    = new IntField( 112, 0,  buffer );       
      size          = new IntField( 116 );
      childId        = new IntField( 120, 0,  buffer );
      
      // newly created properties have no index yet
      index         = -1;
      // Writes an empty name into bytes 0-63 and a name size of (0 + 1) * 2 = 2, just the
      // terminator.
      setName( "" );
      // With null, -1 is written into both sibling slots.
      setRightSibling( null );
      setLeftSibling( null );
   }

   /**
    * Construct a property from an index number and a byte array
    *
    * @param index the property index number
    * @param array the byte array that houses the information
    * @param offset offset of the 128 property bytes in the array
    */
   public CompoundEntry( final int index, final byte [] array, final int offset ) {
      // get 128 bytes starting at the designated offset
      System
         .arraycopy( array, offset, buffer, 0, 128 );
      // Exactly 128 bytes are copied, so array must hold offset + 128 bytes or arraycopy throws
      // IndexOutOfBoundsException.
      nameSize       = new ShortField( 64,buffer );
      colorField      = new ByteField( 66,buffer );
      flagsField      = new ByteField( 67,buffer );
      leftSiblingId  = new IntField( 68,buffer );
      rightSiblingId  = new IntField( 72,buffer );
      startBlockId   = new IntField( 76,buffer );
      classId         = new ClassIdField( buffer, 80 );
      createdTime     = new IntField( 96,buffer );
      modifiedTime     = new IntField( 100,buffer );
      accessTime     = new IntField( 104,buffer );
      reserved1     = new IntField( 108,buffer );
      reserved2     = new IntField( 112,buffer );       
      size           = new IntField( 116,buffer );
      childId         = new IntField( 120,buffer );      
      // copy index
      this.index = index;

      // the stored name size is in bytes and includes the terminating character
      int nameLength = nameSize.getValue() / 2 - 1;

      // E.g. a stored size of 10 gives 10 / 2 - 1 = 4 characters; any size below 4 gives an empty
      // name.
      if( nameLength < 1 ) {
    	  this.name = "";
      } else {
         char [] char_array = new char[ nameLength ];
         int     nameOffset = 0;

         for( int i = 0; i < nameLength; i++ ) {
            // Each character is one 16-bit value, read from byte 0 onward at two-byte steps.
            char_array[ i ] = ( char ) new ShortField( nameOffset, buffer ).getValue();
            nameOffset += 2;
         }
         this.name = new String( char_array, 0,char_array.length );
      }
      this.rightSibling = null;
      this.leftSibling = null;
   }

   /**
    * Set the size
    *
    * @param size size
    */
   public void setSize( final int size )
   {
       this.size.setValueAndWrite(size, buffer);
   }
   public int getSize( )
   {
       return this.size.getValue( );
   }
   public int getChild( )
   {
       return this.childId.getValue( );
   }
   public boolean isChildSmall()
   {
	   return isSmallStream(childId.getValue());
   }
   public static boolean isSmallStream(int startBlock)
   {
	 // Any value below 4096 counts as small, including -1.
	 return startBlock < 4096;
   }
   public String getName( )
   {return name;}

   abstract public boolean isDirectory( );

   /**
    * Get the class id
    *
    * @return the class id
    */
   public ClassIdField getClassId( )
   {
       return classId;
   }

   public final void setName( final String new_name )
   {
       char [] char_array = new_name.toCharArray( );
       // At most 31 characters are kept, so the terminator still fits in the 32 two-byte slots of
       // bytes 0-63.
       int     limit = Math.min(char_array.length,31);
       name = new String( char_array, 0, limit );
       short offset = 0;
       int i=0;
       for(; i<limit ; i++, offset+= 2)
       {
           new ShortField(offset, (short) char_array[ i ], buffer);
       }
       // Unused slots are zeroed, so nothing of a longer earlier name remains.
       for(; i< 32; i++, offset+= 2)
       {
          new ShortField(offset, (short) 0, buffer);
       }
       // The size counts bytes including the terminator: a 5-character name stores (5 + 1) * 2 =
       // 12.
       nameSize.setValueAndWrite(( short ) ((limit+1) * 2), buffer);
   }
   
   /**
    * Set the class id
    *
    * @param class_id class id, or null to clear it
    */
   public void setClassId( ClassIdField class_id )
   {

      classId = class_id;
      if(class_id == null)
      {
    	  // Null zeroes the 16 class-id bytes, 80 to 95.
    	  Arrays.fill( buffer,  80, 96, ( byte ) 0);
      }
      else
    	  classId.writeBytes( buffer, 80);
   }

  
   /**
    * Set the property color
    *
    * @param color color to be set
    */
   public void setColor( final byte color )
   {
       colorField.setValueAndWrite(color,buffer);
   }

   /**
    * Set the property flags
    *
    * @param flags flags to be set
    */
   public void setFlags( final byte flags )
   {
       flagsField.setValueAndWrite(flags,buffer);
   }

   

   public int getStartBlock( )
   {
       return this.startBlockId.getValue( );
   }
   /**
    * Set the child
    *
    * @param index child index
    */
   public void setChild( final int index )
   {
       this.childId.setValueAndWrite(index, buffer);
   }

   

   /**
    * Get the index of this property
    *
    * @return index for this property
    */
   public int getIndex( )
   {
       return this.index;
   }

   /**
    * Get the next property (relative to this one)
    *
    * @return next property
    */
   public int getRightSibling( )
   {
       return this.rightSiblingId.getValue( );
       
   }
   public int getLeftSibling( )
   {
       return this.leftSiblingId.getValue( );
   }
   public static boolean isAssigned( int childId )
   {
	   // -1 is the value written for an absent sibling.
	   return childId != -1;
   }
   /**
    * Set the right sibling (relative to this one)
    *
    * @param property the newright sibling
    */
   public void setRightSibling( final Marker property )
   {
       this.rightSibling = property;
       // property must be a CompoundEntry or the cast fails. A sibling with no index yet is
       // written as -1, the same as no sibling.
       this.rightSiblingId.setValueAndWrite(property == null? -1 : ((CompoundEntry)property ).getIndex( ), buffer);
   }
   /**
    * Set the left sibling (relative to this one)
    *
    * @param property the newleft sibling
    */
   public void setLeftSibling( final Marker property )
   {
       this.leftSibling = property;
       this.leftSiblingId.setValueAndWrite(property == null? -1 : ((CompoundEntry)property ).getIndex( ), buffer);
   }
}
