/*
 * Loads a sound resource fully into memory and wraps it in a Player, taking the media type from
 * the id range or from a leading type byte. Callers call prepare, which realizes, prefetches and
 * applies MainCanvas.soundLevel, before playing. Load failures escape the constructors unchanged
 * through rethrow.
 */
package com.dralatec.pub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer {
	public Player player;
	private byte[] data;
	private int soundId ;
	public SoundPlayer( int idx ) {
		try{
			soundId= idx;
			InputStream is = "".getClass().getResourceAsStream( "/a"+idx );
			data=readAll( is );
			is.close( );
			is=null;
			player = Manager.createPlayer(
					new ByteArrayInputStream( data ), idx<100?"audio/midi":(idx<200?"audio/x-wav":"audio/amr" ) );
		}
		catch ( Throwable e ) {
			throw rethrow( e );
		}
	}
	public boolean prepare( ) throws MediaException {
		if ( player == null ){
			return false;
		}
		player.realize( );
		player.prefetch( );
		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			control.setLevel( MainCanvas.soundLevel );
		}
		return true;
	}
	
		

	public void stop( ) throws MediaException {
		if ( player == null ) return;
		player.stop( );
	}
	
	public boolean playLoop( ) throws MediaException {
		player.setLoopCount( 10000 );
		player.start( );
		return true;
	}
	
		public boolean playOnce( ) throws MediaException {
			player.setLoopCount( 1 );
			player.start( );
			return true;
		}
	
		
		public SoundPlayer( String name ){
			try{
				InputStream is = "".getClass().getResourceAsStream( "/"+name+".b" );
				// The first byte selects the type (0 WAV, 1 MIDI, 2 AMR, 3 MPEG) and is not passed
				// to the player; any other value leaves player null, so prepare returns false.
				int t = is.read();
				data=readAll( is );
				is.close( );
				is=null;
				ByteArrayInputStream bais = new ByteArrayInputStream( data );
				switch ( t ){
				case 0: 
					player = Manager.createPlayer( bais, "audio/x-wav" );
					break;
				case 1:
					player = Manager.createPlayer( bais, "audio/midi" );
					break;
				case 2:
					player = Manager.createPlayer( bais, "audio/amr" );
					break;
				case 3:
					player = Manager.createPlayer( bais, "audio/mpeg" );
					break;
				}
			}
			catch ( Throwable e ) {
				throw rethrow( e );
			}
		}

		// available() may count only part of a resource stream, so the stream is read to its end
		private static byte[] readAll( InputStream is ) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream( );
			byte[] chunk = new byte[1024];
			// The loop ends when read returns -1 at the end of the stream.
			for ( int n; ( n = is.read( chunk ) ) > 0; ) {
				out.write( chunk, 0, n );
			}
			return out.toByteArray( );
		}

		// rethrows any exception unchanged without declaring it
		private static <T extends Throwable> RuntimeException rethrow( Throwable thrown ) throws T {
			// The unchecked cast lets checked exceptions pass through constructors that declare
			// none.
			throw (T) thrown;
		}
}
