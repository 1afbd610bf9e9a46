package net.sourceforge.braratia.client.galaxy;

import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import net.sourceforge.braratia.ChaosObject;

/**
 * Plays the client's sounds. The background music is every file in the folder gc.musicPath that
 * javax.sound reads (WAV, AU, AIFF), played in name order, over and over.
 * Where there is no music or no audio device it stays silent.
 */
public class SoundEngine
{
    Thread musicThread;

    /**
     * Starts the music on a thread of its own and returns at once.
     */
    public void startMusic()
    {
        final String path=ChaosObject.theProps.getProperty("gc.musicPath");
        musicThread=new Thread("Music")
        {
            public void run()
            {
                playMusic(new File(path));
            }
        };
        musicThread.setDaemon(true);
        musicThread.start();
    }

    /**
     * Plays the folder's files in turn until none of them can be played.
     */
    void playMusic(File folder)
    {
        File files[]=folder.listFiles();
        if (files==null)
            return;
        Arrays.sort(files);
        boolean played=true;
        while (played)
        {
            played=false;
            for (int i=0;i<files.length;i++)
            {
                if (files[i].isFile() && play(files[i]))
                    played=true;
            }
        }
    }

    /**
     * Streams one file to the audio device.
     * @return false if the file is no sound javax.sound reads or there is no device for it
     */
    boolean play(File file)
    {
        try
        {
            AudioInputStream in=AudioSystem.getAudioInputStream(file);
            AudioFormat format=in.getFormat();
            SourceDataLine line=(SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class,format));
            line.open(format);
            line.start();
            byte buffer[]=new byte[format.getFrameSize()*4096];
            int n;
            while ((n=in.read(buffer,0,buffer.length))>0)
                line.write(buffer,0,n);
            line.drain();
            line.close();
            in.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
