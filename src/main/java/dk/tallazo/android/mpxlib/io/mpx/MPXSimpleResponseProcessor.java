/*
 * Turns a network response stream into an object of the type given at construction by reading it
 * as UTF-8 JSON through Gson. Parse and I/O failures are printed and do not propagate.
 */
package dk.tallazo.android.mpxlib.io.mpx;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import dk.tallazo.android.mpxlib.io.Executor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

public class MPXSimpleResponseProcessor<T> implements Executor.StreamResponseProcessor<T> {
	private static String LOG_TAG=MPXSimpleResponseProcessor.class.getSimpleName();
	
	/**
	 * Stored as a reflective Type rather than a Class, so generic targets such as lists can be
	 * described when the processor is built.
	 */
	Type type;
	
	public MPXSimpleResponseProcessor(Type type){
		this.type=type;
	}
	
	@Override
	public T processResponse(InputStream inputStream) throws Executor.NetworkExecuteException {
		T object=null;
		try{
			
			BufferedInputStream bufStream = new BufferedInputStream(inputStream, 1024 * 8);
			
			Reader bufReader = new BufferedReader(new InputStreamReader(bufStream, "UTF-8"), 1024*8);
			Gson gson=new Gson();
			
			object=gson.fromJson(bufReader, type);
			
			bufReader.close();
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null is returned whenever reading or parsing failed, so callers must check for it.
		return object;
	}

}
