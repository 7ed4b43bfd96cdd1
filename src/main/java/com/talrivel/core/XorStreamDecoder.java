package com.talrivel.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream, drops headerSize bytes at its start and its end, and
 * XOR-decodes the rest against the bytes of a key string.
 */
public final class XorStreamDecoder
{

    public static byte[] readDecoded(InputStream in, String keyString) throws IOException
    {
        ByteArrayOutputStream out = null;

        byte[] buffer = new byte[4096];
        int n;

        try
        {
            out = new ByteArrayOutputStream();
            while((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
        } finally
        {
            if(out != null)
                try
                { out.close(); } catch(IOException e1) { }
            if(in != null)
                try
                { in.close(); } catch(IOException e1) { }
        }

        buffer = out.toByteArray();
        byte[] payload = new byte[buffer.length - headerSize * 2];
        System.arraycopy(buffer, headerSize, payload, 0, payload.length);

        byte[] keyBytes = keyString.getBytes();
        byte[] decoded = xorBytes(payload, keyBytes);
        return decoded;
    }

    private static byte[] xorBytes(byte[] data, byte[] key)
    {

        byte result[] = new byte[data.length];
        int k = data.length >= key.length ? key.length : data.length;
        int cursor = 0;
        while(cursor < data.length - k)
        {
            for(int i = 0; i < k; i++)
            {
                result[cursor + i] = (byte)(data[cursor + i] ^ key[i]);
            }
            cursor += k;
        }
        if(cursor < data.length)
        {
            int remaining = data.length - cursor;
            for(int i = 0; i < remaining; i++)
            {
                result[cursor + i] = (byte)(data[cursor + i] ^ key[i]);
            }
            return result;
        }
        return result;
    }

    private static int headerSize = 8;

}
