package fi.oblenex.service.resource.communication.tlv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Splits a set of TLVs into chunks and feeds them one chunk at a time.
 */
public class TlvInputStream extends ByteArrayInputStream {

    private int chunkSize;
    /**
     * Kept in step with pendingChunks: index 0 is the current chunk in both lists, and both drop
     * it together.
     */
    private List<ByteArrayInputStream> pendingStreams = null; // Chunks in waiting
    private List<byte[]> pendingChunks = null; // Data of pending chunks
    private boolean oneTlvPerChunk = false;
    private ChunkListener listener = null;

    public interface ChunkListener {
        public void onChunkRead(byte[] bytes);
    }

    public TlvInputStream(byte[] bytes, boolean noOverhead, int chunkSize) throws TlvException {
        this(bytes, noOverhead, chunkSize, false, null);
    }

    /**
     * @param bytes TLV data to split
     * @param noOverhead not used
     * @param chunkSize maximum chunk size
     * @param oneTlvPerChunk put every TLV into its own chunk
     * @param listener notified with the data of each fully read chunk
     * @throws TlvException if the data is not valid TLV
     */
    public TlvInputStream(byte[] bytes, boolean noOverhead, int chunkSize, boolean oneTlvPerChunk, ChunkListener listener) throws TlvException {
        super(bytes);
        this.chunkSize = chunkSize;
        this.oneTlvPerChunk = oneTlvPerChunk;
        if(listener!=null){
            this.listener = listener;
        }
        // Parses all input up front, so malformed data fails here rather than on a later read.
        splitIntoChunks(bytes);
    }

    @Override
    public int read(byte[] b) {
        return read(b, 0, b.length);
    }

    /**
     * Returns the bytes left in the current chunk.
     */
    @Override
    public int available(){
        // Only the rest of the current chunk is reported, so a caller reading available() bytes
        // gets one chunk at a time. It reports 0 once every chunk is consumed.
        if(pendingStreams.size()>0){
            return pendingStreams.get(0).available();
        }
        return 0;
    }

    @Override
    public int read() {
        if(pendingStreams.size()>0){
            ByteArrayInputStream first = pendingStreams.get(0);
            int retval = first.read();
            // The read that takes a chunk's last byte drops the chunk and passes its bytes to the
            // listener.
            if(first.available()==0){
                pendingStreams.remove(0);
                if(listener!=null) listener.onChunkRead(pendingChunks.remove(0));
            }
            return retval;
        }
        return -1;
    }


    /**
     * Reads from the current chunk only.
     */
    @Override
    public int read(byte[] b, int off, int len) {
        if(pendingStreams.size()>0){
            ByteArrayInputStream first = pendingStreams.get(0);
            // Never reads past the current chunk, so this may return fewer than len bytes even
            // when later chunks remain.
            int retval = first.read(b,off,len);
            if(first.available()==0){
                pendingStreams.remove(0);
                if(listener!=null) listener.onChunkRead(pendingChunks.remove(0));
            }
            return retval;
        }
        // End of data once every chunk is consumed.
        return -1;
    }

    /**
     * Parse TLV data and split into chunks of maximum length.
     */
    private void splitIntoChunks(byte[] b) throws TlvException {

        try {
            List<Tlv> list = Tlv.parseAll(b);
            pendingStreams = new LinkedList<ByteArrayInputStream>();
            pendingChunks = new LinkedList<byte[]>();

            // Create chunks of TLVs
            Iterator<Tlv> iterator = list.iterator();

            ByteArrayOutputStream chunk = new ByteArrayOutputStream();
            while (iterator.hasNext()) {
                Tlv next = iterator.next();
                byte[] encoded = next.encode();
                // In this mode chunkSize is ignored.
                if (oneTlvPerChunk) { // case: one TLV per chunk
                    chunk.write(encoded);
                    pendingChunks.add(chunk.toByteArray());
                    chunk = new ByteArrayOutputStream();
                } else {

                    // Case: there isn't enough room for next TLV
                    if ((chunk.size() + encoded.length) > chunkSize) {

                        // Case: the current chunk is empty, and this TLV won't fit into a chunk
                        if (chunk.size() == 0) {
                            chunk.write(encoded);
                            pendingChunks.add(chunk.toByteArray());
                            chunk = new ByteArrayOutputStream();
                        }

                        // Case: the current chunk was not empty so write it out
                        else {
                            pendingChunks.add(chunk.toByteArray());
                            chunk = new ByteArrayOutputStream();
                            chunk.write(encoded);
                        }

                    }

                    // Case: There was room for the next TLV
                    else {
                        chunk.write(encoded);
                    }
                }
            }

            // Add the last elements.
            if (chunk.size() > 0) {
                pendingChunks.add(chunk.toByteArray());
            }

            // Streams are built in chunk order so that index 0 matches in both lists.
            for (byte[] bytes : pendingChunks){
                pendingStreams.add(new ByteArrayInputStream(bytes));
            }

        } catch (IOException e) {
            throw new TlvException(e.getMessage());
        }
    }


}
