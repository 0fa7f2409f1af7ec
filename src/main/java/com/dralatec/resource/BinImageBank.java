/*
 * Reads a packed resource made of a header byte, an entry count, an offset table and then the
 * image bytes. When preloadCount is positive, bytes up to that entry are held in memory and images
 * are decoded from them on demand. Decoded images go into a direct per-entry array when the
 * preload and cache sizes are equal, and otherwise into a small least-recently-used cache.
 * openStream and nextStream instead hand out the raw stream, positioned at an entry.
 */
package com.dralatec.resource;

import com.dralatec.pub.Log;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class BinImageBank {
	public int entryCount = 0;
	
	private int preloadIndex = 0;
	private int[] offsets;
	private byte[] data;
	private Image[] images;
	
	private short[] keys;
	private short[] lastUsed;
	private short cacheCount = 0;
	private String resourceName;
	public Image currentImage;
	
	private DataInputStream stream;
	private int position;
	
	public BinImageBank( String name, int preloadCount, int cacheSize ) throws java.io.IOException{ 
		resourceName = name;
		preloadIndex = preloadCount;
		cacheCount = (short)cacheSize;
		stream = new DataInputStream( "".getClass( ).getResourceAsStream( "/"+name ) );
		readHeader();
		
		Log.logTagged( "Open", "Bin Files "+name+" OK" );
	}
	
	public BinImageBank(char name, int preloadCount, int cacheSize ) throws IOException {
		resourceName = String.valueOf(name);
		preloadIndex = preloadCount;
		cacheCount = (short)cacheSize;
		stream = new DataInputStream( "".getClass( ).getResourceAsStream( "/"+name ) );
		readHeader();
		Log.logTagged( "Open", "Bin Files "+name+" OK" );
	}
	// reads the offset table; stored offsets are shifted by the header byte per entry
	private void readHeader() throws IOException {
		int head;
		position = 0;
		head = stream.readUnsignedByte( );
		// The stored count and offsets are shifted by the header byte, e.g. head 2 with a stored
		// offset of 110 at index 5 gives 110 - 2*5 = 100.
		entryCount = stream.readUnsignedShort( ) - head;
		
		offsets = new int[ entryCount ];
		for ( int i = 0; i < entryCount; ++i ) {
			offsets[ i ] = stream.readInt( ) - head * i;
		}
		
		if ( preloadIndex <= 0 ) {
			return;
		}
		
		// offsets[preloadIndex] is where that entry starts, so the buffer holds exactly entries 0
		// to preloadIndex-1; preloadIndex must be below entryCount.
		data = new byte[ offsets[ preloadIndex ] ];
		stream.readFully( data );
		
		if ( cacheCount > 0 ) {
			images = new Image[ cacheCount ];
			// Equal sizes mean direct indexing by entry, which needs no keys or usage ranks.
			if ( preloadIndex != cacheCount ) {
				keys = new short[ cacheCount ];
				lastUsed = new short[ cacheCount ];
			}
			reset( );
		}
		position = preloadIndex;
	}
	
	public DataInputStream openStream( int index) throws java.io.IOException {
		this.close();
		stream = new DataInputStream( "".getClass( ).getResourceAsStream( "/"+resourceName ) );
		// Skips the 3 header bytes (one head byte, two count bytes) and 4 bytes per offset to
		// reach the entry's data.
		stream.skip(3+4*entryCount+offsets[index]);
		position=index;
		return stream;
	}
	public void close(){
		try {
			stream.close();
		} catch (Exception e) {
			
		}
		stream=null;
	}
	public DataInputStream nextStream(){
		Log.logValue("getStream", position);
		position++;
		return stream;
	}
	
	// returns the cached slot for the key, or loads it into the least recently used slot
	private short findSlot( int key, byte[] data, int offsets ) {
		for ( short i = 0; i < cacheCount; ++i ) {
			if ( keys[ i ] == key ) {
				return i;
			}
		}
		short min = 0;
		for ( short i = 0; i < cacheCount; ++i ) {
			// Ranks run from 0, the least recently used, to cacheCount-1, so the slot ranked 0 is
			// the one evicted.
			if ( lastUsed[ i ] == 0 ) {
				min = i;
				break;
			}
		}
		
		images[ min ] = createImage( key, null, 0 );
		keys[ min ] = (short)key;
		return min;
	}
	
	public void reset(){
		currentImage=null;
		// In direct mode only the images are dropped; in cache mode keys become -1 and ranks
		// restart at 0 to cacheCount-1.
		if ( cacheCount == preloadIndex ) {
			for ( short i = 0; i < cacheCount; ++i ) {
				images[ i ] = null;
			}
			return;
		}
		
		for ( short i = 0; i < cacheCount; ++i ) {
			keys[ i ] = -1;
			lastUsed[ i ] = i;
			images[ i ] = null;
		}
	}

	public Image getImage( int index ) {
		if ( preloadIndex == cacheCount ) {
			if ( images[ index ] == null ) {
				images[ index ] = createImage( index, null, 0 );
			}
			currentImage = images[ index ];
			return currentImage;
		}
		return this.loadImage( index, null, -1 );
	}

	public Image loadImage( int key, byte[] data, int offsets ) {
		currentImage = null;
		if ( cacheCount > 0 ) {
			short slot = findSlot( key, data, offsets );
			// The slot is set to cacheCount and every rank above its old one drops by one, its own
			// included; e.g. ranks 0,1,2 become 2,0,1 when slot 0 is used.
			short lstl = lastUsed[ slot ];
			lastUsed[ slot ] = cacheCount;
			for ( short i = 0; i < cacheCount; ++i ) {
				if ( lastUsed[ i ] > lstl ) {
					--lastUsed[ i ];
				}
			}
			currentImage = images[ slot ];
		}
		else {
			currentImage = createImage( key, data, offsets );
		}
		return currentImage;
	}

	public Image createImage( int key, byte[] data, int offsets ) {
		Image img = null;
		try{
			int start = this.offsets[ key ];
			int length = this.offsets[ key + 1 ] - this.offsets[ key ];
			// An entry whose offset equals the next one is empty; out-of-range keys are caught
			// below, logged and give null.
			if ( length == 0 ) {
				return null;
			}
			// Decodes from the preloaded buffer, so only entries below preloadIndex can be
			// created.
			img = Image.createImage( this.data, start, length );
		}
		catch ( Exception e ){
			Log.logTagged( "ERR " + resourceName, "createRawTemp @ " + key );
		}
		return img;
	}
}
