/*
 * Validates a 25-character product key and, when it passes, decodes the four-character application
 * codes it carries. A caller sets the key, calls validateCdKey and then reads getApplicationList.
 * validateCdKey splits the key's characters into several fields and requires a fixed version pair.
 * It then compares a checksum over the key's tail with four hex digits taken from the key. Only
 * after that does it expand the ten application characters through a lookup table. The decoded
 * codes build up in fields, so a second call on the same instance appends to the codes already
 * there.
 */
package com.obderel.install;

import java.util.LinkedList;

public class KeyCheck {
	private String cdKey;
	private String site;
	private String checkdiget;
	private String app;
	private String origseed;
	private String version;
	private String tempcode;
	/**
	 * appstring and applicationList only grow; nothing in this class clears them between calls.
	 */
	private StringBuffer appstring = new StringBuffer();
	private LinkedList<String> applicationList = new LinkedList<String>();

	public void setCdKey(String cdKey){
		this.cdKey =cdKey;
	}
	public String getCdKey(){
		return this.cdKey;
	}
	public void setSite(String site){
		this.site= site;
	}
	public String getSite(){
		return this.site;
	}
	public LinkedList<String> getApplicationList(){
		return this.applicationList;
	}
	
	/**
	 * Returns 1 for a valid key and 0 otherwise; cdKey must be set before this is called, since
	 * its length is read first.
	 */
	public int validateCdKey(){
		int valid_cdkey = 1;
		if (cdKey.length() != 25) {	valid_cdkey = 0; } //invalidcdkey
		else{	
			ParseCdKey();
			// The version is the characters at key positions 3 and 18, which must read exactly
			// "80".
			if (version.compareTo("80") !=0) { valid_cdkey = 0; } // incorrectversion	
			else {
				valid_cdkey = validate_checksum();
				if (valid_cdkey == 1) //validcdKey
				{
					appdecode(appstring);
					// Each decoded character contributes a multiple of four characters, so the
					// length divides evenly and the split leaves no remainder; for example 40
					// decoded characters give 10 codes.
					for (int i =0; i < (appstring.toString().length() /4); i++)
					{
				       applicationList.add(appstring.toString().substring(i*4,(i*4)+4)); 
				    }
				}
			}
		}
		return valid_cdkey;
	}
	
	/**
	 * Builds each field from fixed, scattered positions of the key; the length check in
	 * validateCdKey must come first, because the indexes reach up to 25.
	 */
	private void ParseCdKey()
	{
		 site = (new StringBuilder()).append( cdKey.substring(10, 11)).append(cdKey.substring(17, 18)).append(cdKey.substring(9, 10)).append(cdKey.substring(14, 15)).append(cdKey.substring(13, 14)).append(cdKey.substring(19, 20)).toString();
	     checkdiget = (new StringBuilder()).append(cdKey.substring(1, 2)).append(cdKey.substring(4, 5)).append(cdKey.substring(0, 1)).append(cdKey.substring(2, 3)).toString();
	     version = (new StringBuilder()).append(cdKey.substring(3, 4)).append(cdKey.substring(18, 19)).toString();
		 // app takes positions 8, 20, 15, 11, 12, 16 and 21 to 24, ten characters in all, which is
		 // exactly the count appdecode reads.
		 app = (new StringBuilder()).append(cdKey.substring(8, 9)).append(cdKey.substring(20, 21)).append(cdKey.substring(15, 16)).append(cdKey.substring(11, 13)).append(cdKey.substring(16, 17)).append(cdKey.substring(21, 25)).toString();
		 origseed = (new StringBuilder()).append(cdKey.substring(6, 8)).toString();
	}
	
	private void appdecode(StringBuffer appstring)
	{
	  String alphabet = new String("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"); /* alphabet for base36 conversion */
	  int num=0;
	  // Maps each app character to its base-36 digit value and appends that character's decoded
	  // slice; a character outside the alphabet, such as a lowercase letter, gives -1, which
	  // matches no branch in appdecodechar and so adds nothing.
	  for ( int i = 0; i < 10; i++ )
	  {
	    num = alphabet.indexOf(app.charAt(i));
	    appdecodechar(i, num);
	    appstring.append(tempcode);
	    }
	 }
	
	private int validate_checksum(){
		int ret_val;  /* return value of verification 1 = valid / 0 = invalid */
		int compare;
		// Packs the characters at key positions 6 and 7 into one int, first one high: for "3K"
		// that is 51 * 256 + 75 = 13131.
		ret_val = origseed.charAt(0) * 256 + origseed.charAt(1);  /* calculate the seed value */
		// The checksum covers the 17 characters from position 8 to the end, which takes in the
		// site and app characters but not the check digits at positions 0, 1, 2 and 4.
		ret_val = crc(cdKey.substring(8,25), ret_val,17);   /* calculate check sum  starting at static position 8*/
		compare = convertkeycrc(checkdiget);   /* get check digit from the cd */
		if ( compare != ret_val)  /* compare to check digit */
		   return 0;  // wrong check digit
		else
		  return 1;
	}
	
	/**
	 * Folds each character of text into seed, then shifts right eight times, XOR-ing 40961 after
	 * each shift that drops a 1 bit; len is the number of leading characters to use and must not
	 * exceed the text length, and len 0 returns 0 without touching seed.
	 */
	private int crc(String text, int seed, int len)
	{
	  int iStringCounter = 0;
	  if (len == 0) 
	   return 0; 
	 do{ 
	   seed = seed ^ text.charAt(iStringCounter);
	   iStringCounter ++;
	   for ( int loop = 8; --loop >= 0; )
	    {
	       if ( (seed & 1) != 0 )
	        {
	          seed = seed >> 1;   /* Shift one to the right */
	          seed = seed ^ 40961; /* Conditional toggling */
	          }
	       else
	          seed = seed >> 1;   /* If bit not set simple shifting */
	         }
	      } while ( --len != 0 ); /* Decrement byte counter */

        return (seed);
	  }
	
	/**
	 * Reads four characters as a hexadecimal number, most significant first: characters above '@'
	 * count from 'A' as 10, others from '0' as 0, so "1A2F" gives 1*4096 + 10*256 + 2*16 + 15 =
	 * 6703.
	 */
	int convertkeycrc(String check)
	{
	  int i;
	  int ret_val=0;
	  int val=0;
	  int val2=0;
	  for ( i=0;i<=3;i++ )
	  {
	    if ( check.charAt(i) > 64 )
	    	val = 55;
	    else val = 48;
	    switch ( i )
	    {
	      case 0:
	      val2 = 4096;
	      break;
	      case 1:
	      val2 = 256;
	      break;
	      case 2:
	      val2 = 16;
	      break;
	      case 3:
	      val2 = 1;
	      break;
	    }
	    ret_val += ( check.charAt(i) - val ) * val2;
	  }
	  return (ret_val);
	}

	/**
	 * Fills tempcode from row i of the table. For num below 32, each set bit from 16 down to 1
	 * picks one four-character group: columns 0-3, 4-7, 8-11, 12-15 and 16-19, in that order. Each
	 * group is appended back to front. For num 21 (16 + 4 + 1) this gives columns 3 to 0, then 11
	 * to 8, then 19 to 16, twelve characters; num 0 leaves tempcode empty.
	 */
	private void appdecodechar(int i, int num) {
		String decodestring[] = new String[10];
		int j = 0;
		// Reset here so the shared field carries only this character's slices back to appdecode.
		tempcode = "";
		decodestring[0] = new String("  PA  1A  UG  KB ORB"); // 0
		decodestring[1] = new String("  2A  IE ONI  RA  3A"); // 1
		decodestring[2] = new String(" OPA  LG  4A  5A  AF"); // 2
		decodestring[3] = new String("  OJ  6A  NI  7A OLG"); // 3
		decodestring[4] = new String("  FO ODD  NG  8A  AP"); // 4
		decodestring[5] = new String("  9A  OP OAF OOS  DD"); // 5
		decodestring[6] = new String("  0A OOP  OS  1B  DO"); // 6
		decodestring[7] = new String("  TS  WO  2B  3B  AD"); // 7
		decodestring[8] = new String(" OAP  EC ORA  JC  MP"); // 8
		decodestring[9] = new String(" OKB OOJ  MC  RB  DS"); // 9
		if (num >= 16) {
			tempcode = tempcode + decodestring[i].charAt(3);
			tempcode = tempcode + decodestring[i].charAt(2);
			tempcode = tempcode + decodestring[i].charAt(1);
			tempcode = tempcode + decodestring[i].charAt(0);
			num = num - 16;
			j = j + 4;
		}
		if (num >= 8) {
			tempcode = tempcode + decodestring[i].charAt(7);
			tempcode = tempcode + decodestring[i].charAt(6);
			tempcode = tempcode + decodestring[i].charAt(5);
			tempcode = tempcode + decodestring[i].charAt(4);
			num = num - 8;
			j = j + 4;
		}
		if (num >= 4) {
			tempcode = tempcode + decodestring[i].charAt(11);
			tempcode = tempcode + decodestring[i].charAt(10);
			tempcode = tempcode + decodestring[i].charAt(9);
			tempcode = tempcode + decodestring[i].charAt(8);
			num = num - 4;
			j = j + 4;
		}
		if (num >= 2) {
			tempcode = tempcode + decodestring[i].charAt(15);
			tempcode = tempcode + decodestring[i].charAt(14);
			tempcode = tempcode + decodestring[i].charAt(13);
			tempcode = tempcode + decodestring[i].charAt(12);
			num = num - 2;
			j = j + 4;
		}
		if (num == 1) {
			tempcode = tempcode + decodestring[i].charAt(19);
			tempcode = tempcode + decodestring[i].charAt(18);
			tempcode = tempcode + decodestring[i].charAt(17);
			tempcode = tempcode + decodestring[i].charAt(16);
			num = num - 1;
		}
	}

}
